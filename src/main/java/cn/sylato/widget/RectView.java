/*
 * Draws a tappable grid of cells over a view and turns the selected cells into a packed byte array
 * and back. init sets the grid size and paints once, and initRect builds one cell list per region,
 * in row-major order, reading starting selections from recData. currRectIndex picks which region
 * list every draw, touch, clear and fill works on. onLayout sets isFloatView, and a small float
 * view draws only selected cells and ignores touch. getRectData packs each region's selections
 * back into bytes using the same bit layout initRect reads.
 */
package cn.sylato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import cn.sylato.UBell.R;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.util.ResourceUtil;

import com.cysatec.deviceHandle.DeviceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 画网格的View  其内部属性和方法均是网格相关
 */
public class RectView extends View {
    /**
     * The hash suffix tells apart the log lines of several grids shown at once.
     */
    private final String TAG = this.getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    public int row;//行
    public int col;//列

    public DeviceInfo deviceInfo;

    private Paint linePaint;
    private Paint rectPaint;
    private Paint rectHighLightPaint;
    public int lineWidth = 1;
    /**
     * One list of cells per region; the list at currRectIndex is the one shown and edited.
     */
    private List<List<RectInfo>> rectInfoList = new ArrayList<>();
    public int num = 2;
    private boolean isInitSize;
    public boolean isInit;
    public int currRectIndex;
    public boolean isRemoveStates;
    private String rvName = "";

    /**
     * Set in onLayout; when true, unselected cells and grid lines are not drawn and touches are
     * not consumed.
     */
    public boolean isFloatView = false;

    public RectView(Context context) {
        super(context);
    }

    public RectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int screenWidth = ScreenUtils.getAppScreenWidth();
        // For example, on a 1080 px wide screen a view 500 px wide counts as a float view and one
        // 1080 px wide does not.
        isFloatView = width < screenWidth / 2;
    }

    private void getViewSize() {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

    }

    //清空布防区域
    public void clearArea() {
        if (rectInfoList != null && rectInfoList.size() > 0) {
            // Only the region at currRectIndex is cleared; the other regions keep their
            // selections.
            List<RectInfo> rectInfos = rectInfoList.get(currRectIndex);
            for (RectInfo rect : rectInfos) {
                rect.isSelected = false;
            }
            invalidate();
        }
    }

    //选中所有布防区域
    public void fillArea() {
        if (rectInfoList != null && rectInfoList.size() > 0) {
            List<RectInfo> rectInfos = rectInfoList.get(currRectIndex);
            for (RectInfo rect : rectInfos) {
                rect.isSelected = true;
            }
            invalidate();
        }
    }

    /**
     * Returns the live list, so changes made by the caller show up on the next draw.
     */
    public List<List<RectInfo>> getRectInfoList() {
        return rectInfoList;
    }


    public void addDataList(List<List<RectInfo>> rectLists) {
        rectInfoList = rectLists;
    }

    public static void setRvName(RectView view, String rvName) {
        view.rvName = rvName;
    }

    /**
     * Recomputes cell bounds for the current region from the view's present size, for use once the
     * view has been resized after init. The index row * i + j must match the row-major order in
     * which initRect added the cells, or bounds land on the wrong cells.
     */
    public void changeRectSize() {
        List<RectInfo> rectInfos = rectInfoList.get(currRectIndex);
        for (int i = 0; i < col; i++) {
            for (int j = 0; j < row; j++) {
                int left = (int) (getFixWidth() + j * getRectWidth());
                int top = (int) (i * getRectHeight());
                int right, bottom;
                // The last column and the last row snap to the view edge, so rounding from the
                // float cell size leaves no gap at the right or bottom.
                if (j == row - 1) {
                    right = getWidth();
                } else {
                    right = (int) (getFixWidth() + ((j + 1) * getRectWidth()));
                }
                if (i == col - 1) {
                    bottom = getHeight();
                } else {
                    bottom = (int) (((i + 1) * getRectHeight()));
                }
                int index = row * i + j;
                Rect rect = rectInfos.get(index).rect;
                rect.left = left;
                rect.top = top;
                rect.right = right;
                rect.bottom = bottom;
                LogUtils.dTag(TAG, "changeRectSize:  rvName=" + rvName + " index=" + index + ",j=" + j + ",i=" + i + ",left=" + left + ",top=" + top + ",right=" + right + ",bottom=" + bottom + " getWidth()=" + getWidth() + " getLayoutParams().width=" + getLayoutParams().width);
            }
        }
        LogUtils.dTag(TAG, "changeRectSize:" + rectInfos.size());
    }

    private void drawRect(Canvas canvas) {
        LogUtils.dTag(TAG, rvName + " drawRect mWidth=" + getWidth() + ",mHeight=" + getHeight() + ",rectWidth=" + getRectWidth() + ",rectHeight=" + getRectHeight() + ",isFloatView=" + isFloatView + "," + Integer.toHexString(hashCode()));
        if (rectInfoList != null && rectInfoList.size() > 0) {
            LogUtils.d(TAG, "drawRect.rectInfoList:" + rectInfoList.size());
            List<RectInfo> rectInfos = rectInfoList.get(currRectIndex);
            if (rectInfos != null && rectInfos.size() > 0) {
                // Cells are filled rather than outlined; grid lines are drawn over them afterwards
                // in onDraw.
                for (RectInfo rect : rectInfos) {
                    if (rect.isSelected) {
                        canvas.drawRect(rect.rect, rectHighLightPaint);
                    } else {
                        if (!isFloatView)
                            canvas.drawRect(rect.rect, rectPaint);
                    }
                }
            }
        }
    }

    private void drawLine(Canvas canvas) {
        // There are row + 1 vertical and col + 1 horizontal lines, so the outer border is drawn
        // too.
        for (int i = 0; i <= row; i++) {
            canvas.drawLine(getRectWidth() * i, 0, getRectWidth() * i, getHeight(), linePaint);
        }

        for (int i = 0; i <= col; i++) {
            canvas.drawLine(0, i * getRectHeight(), getWidth(), getRectHeight() * i, linePaint);
        }
    }

    /**
     * The cell width is a float; with width 1080 and row 22 it is about 49.09, and the cells are
     * cut to whole pixels only when their Rects are built.
     */
    private float getRectWidth() {
        return (float) getWidth() / (float) row;
    }

    //网格居中时左侧的偏移量
    private float getFixWidth() {
        float w = getWidth();
        float rW = getRectWidth() * row;
        return (w - rW) / 2;
    }

    private float getRectHeight() {
        return (float) getHeight() / (float) col;
    }

    /**
     * Scales a range by videoWidth / viewWidth; for example, a range of 100 with video 640 and
     * view 320 gives 200.
     */
    private int concaveToVideoRange(int concaveRange, int videoWidth, int viewWidth) {//设备的范围小的情况，适合设备的大小
        float fx = videoWidth / (float) viewWidth;
        return (int) (concaveRange * fx);
    }

    private int concaveToViewRange(int concaveRange, int x, int y) {//设备的范围大的情况，适合手机的大小
        return concaveRange * (y / x);
    }

    /**
     * Runs only once per view because of isInit. Cell bounds come from getWidth and getHeight, so
     * if init runs before layout the cells are empty until changeRectSize recomputes them.
     */
    public void init(int videoWidth, int videoHeight, int line, int where, int num, byte[] recData) {
        if (!isInit) {
            this.row = videoWidth;
            this.col = videoHeight;
            isInit = true;
            isInitSize = false;
            getViewSize();
            LogUtils.dTag(TAG, "rectWidth=" + getRectWidth() + ",rectHeight=" + getRectHeight() + ".fixWidth=" + getFixWidth());
            linePaint = new Paint();
            // lineWidth is read only here, so changing it after init has no effect on the drawn
            // lines.
            linePaint.setStrokeWidth(lineWidth);
            linePaint.setColor(Color.rgb(200,200,200));

            rectPaint = new Paint();
            rectPaint.setColor(Color.rgb(0,0,0));
            rectPaint.setAlpha(102);

            rectHighLightPaint = new Paint();
            rectHighLightPaint.setColor(ResourceUtil.getColor(getContext(), R.color.skin_color_advanced_setting_grid));

            initRect(videoWidth, videoHeight, recData);
            invalidate();
        }
    }

    private void initRect(int videoWidth, int videoHeight, byte[] recData) {

        // The loop count comes from the num field, not from the num parameter of init.
        for (int n = 0; n < num; n++) {
            List<RectInfo> lis = new ArrayList<>();
            for (int i = 0; i < videoHeight; i++) {
                for (int j = 0; j < videoWidth; j++) {
                    int left = (int) (getFixWidth() + j * getRectWidth());
                    int top = (int) (i * getRectHeight());
                    int right = 0, bottom = 0;
                    // Cell j runs from getFixWidth + j * rectWidth; with rectWidth about 49.09,
                    // cell 3 spans 147 to 196 px.
                    if (j == videoWidth - 1) {//整体大小
                        right = getWidth();
                    } else {
                        right = (int) (getFixWidth() + ((j + 1) * getRectWidth()));
                    }
                    if (i == videoHeight - 1) {
                        bottom = getHeight();
                    } else {
                        bottom = (int) (((i + 1) * getRectHeight()));
                    }
                    Rect rect = new Rect(left, top, right, bottom);
                    RectInfo RectInfo = new RectInfo();
                    RectInfo.rect = rect;
                    RectInfo.isSelected = false;
                    lis.add(RectInfo);
                }
            }
            // With currRectIndex 0 each region list is appended; otherwise it is appended for car
            // devices, and for other devices the list at currRectIndex is replaced.
            if (currRectIndex == 0) {//第一次虚拟多区域
                rectInfoList.add(lis);
            } else if (DeviceUtil.isCar(deviceInfo)) {
                rectInfoList.add(lis);
            } else {
                rectInfoList.set(currRectIndex, lis);
            }
        }

        // 每个字节的8个位依次对应8个格子的选中状态
        try {
            for (int n = 0; n < num; n++) {
                // Byte i carries cells 8i to 8i+7, and bit k is cell 8i+k. Cells after the last
                // full group of eight are neither read here nor written by getRectData.
                for (int i = 0; i < rectInfoList.get(n).size() / 8; i++) {
                    byte da;
                    // Regions 0 and 1 start at offset n * 144, and later regions start 32 bytes
                    // further on.
                    if (n <= 1) {
                        da = recData[i + n * 144];
                    } else {
                        da = recData[i + n * 144 + 32];
                    }

                    for (int k = 0; k < 8; k++) {
                        int r;
                        // Shifting a negative byte keeps the sign bits, but the mask keeps only
                        // bit k, so each of the eight bits reads correctly.
                        r = (da >> k) & 0x0001;
                        if (r == 1) {
                            try {
                                LogUtils.dTag(TAG, "initRect.rectInfos:" + (8 * i + k) + "," + n);
                                rectInfoList.get(n).get(8 * i + k).isSelected = true;
                            } catch (Exception e) {
                                LogUtils.eTag(TAG, "crash", e.getMessage());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.eTag(TAG, "crash", e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Copies only the selection flags into the existing cells and keeps this view's own geometry;
     * when the sizes differ, only the overlapping regions and cells are copied.
     */
    public void setRectInfoList(List<List<RectInfo>> rectLists) {
        for (int i = 0; i < Math.min(rectLists.size(), rectInfoList.size()); i++) {
            List<RectInfo> rectInfos = rectLists.get(i);
            List<RectInfo> rectInfos1 = rectInfoList.get(i);
            for (int j = 0; j < Math.min(rectInfos.size(), rectInfos1.size()); j++) {
                RectInfo rectInfo = rectInfos.get(j);
                RectInfo rectInfor1 = rectInfos1.get(j);
                rectInfor1.isSelected = rectInfo.isSelected;
            }
        }
    }

    public static class RectInfo {
        public Rect rect;
        public boolean isSelected;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rectInfoList != null && rectInfoList.size() > 0) {
            drawRect(canvas);
            if (!isFloatView) {
                drawLine(canvas);//画线
                LogUtils.dTag(TAG, rvName + " onDraw mWidth=" + getWidth() + ",mHeight=" + getHeight() + ",rectWidth=" + getRectWidth() + ",rectHeight=" + getRectHeight() + ",isFloatView=" + isFloatView + "," + Integer.toHexString(hashCode()));
            }

        }

    }

    /**
     * The name is applied and the view redrawn on the UI thread through post, so the new rvName
     * takes effect only after the queued runnable runs.
     */
    public void update(final String rvName) {
        LogUtils.dTag(TAG, rvName + " update mWidth=" + getWidth() + ",mHeight=" + getHeight() + ",rectWidth=" + getRectWidth() + ",rectHeight=" + getRectHeight() + ",isFloatView=" + isFloatView + "," + Integer.toHexString(hashCode()));
        post(new Runnable() {
            @Override
            public void run() {
                setRvName(RectView.this, rvName);
                invalidate();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A float view returns false, so its touches go to the views beneath it.
        if (!isFloatView) {
            float x = event.getX();
            float y = event.getY();
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                // Handling MOVE as well as DOWN lets a drag paint or erase every cell it passes
                // over.
                case MotionEvent.ACTION_MOVE:
                    fillRect(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
            }
            return true;
        }
        return false;
    }

    //检查是否点击在矩形上，填充背景色
    private void fillRect(float x, float y) {
        if (rectInfoList.size() > 0) {
            List<RectInfo> rectInfos = rectInfoList.get(currRectIndex);
            for (int i = 0; i < rectInfos.size(); i++) {
                Rect rect = rectInfos.get(i).rect;
                // The bounds are strict, so a touch exactly on a shared edge selects neither cell
                // and never both.
                if (x > rect.left && x < rect.right && y > rect.top && y < rect.bottom) {
                    // isRemoveStates switches the touch between erasing and painting cells.
                    if (isRemoveStates) {
                        rectInfos.get(i).isSelected = false;
                    } else {
                        rectInfos.get(i).isSelected = true;
                    }
                    invalidate();
                }
            }
        }
    }

    //得到设置的数据
    public byte[] getRectData() {
        // Each region takes 144 bytes at offset n * 144, plus 16 more bytes at the end, and bytes
        // that no cell fills stay zero.
        byte[] data = new byte[num * 144 + 16];
        if (rectInfoList.size() > 0) {
            for (int n = 0; n < num; n++) {
                int s = 0;
                for (int i = 0; i < rectInfoList.get(n).size() / 8; i++) {
                    StringBuilder str = new StringBuilder();
                    for (int k = 0; k < 8; k++) {
                        boolean isRec = rectInfoList.get(n).get(8 * i + k).isSelected;
                        if (isRec) {
                            str.append("1");
                        } else {
                            str.append("0");
                        }
                    }
                    // Cell 8i is appended first, so after reversing it becomes the lowest bit. If
                    // only cells 8i and 8i+2 are selected, "10100000" becomes "00000101", which is
                    // 5, matching the shifts in initRect.
                    String reversstr = str.reverse().toString();
                    // parseInt gives up to 255, and the byte cast stores values above 127 as
                    // negatives with the same bits.
                    data[n * 144 + i] = (byte) Integer.parseInt(reversstr, 2);
                }
            }
        }
        return data;
    }

}
