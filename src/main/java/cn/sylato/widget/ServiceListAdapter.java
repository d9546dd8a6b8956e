/*
 * Feeds an ExpandableListView with service groups (ServiceList) as group rows and their Products
 * as child rows. setData replaces the list, resets a selection map keyed by product id to false,
 * and sets the free and upgrade flags before notifyDataSetChanged. getChildView reads that map to
 * tick each row's checkbox. getGroupView decides whether the free_tv label is shown and which of
 * the two constructor listeners it triggers. Both row kinds reuse recycled views through holder
 * objects kept in the view tag.
 */
package cn.sylato.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sylato.UBell.R;
import cn.sylato.util.UbiaUtil;

import com.service.pay.PayType;
import com.service.pay.json.product.Products;
import com.service.pay.json.product.ServiceList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceListAdapter extends BaseExpandableListAdapter {
    /**
     * Maps product id to checked state. setData rebuilds it with every id false. The map is
     * public, so it can be changed from outside, and the next getChildView shows the change.
     */
    public HashMap<String, Boolean> statusHashMap;
    private List<ServiceList> serviceLists=new ArrayList<ServiceList>();
    private Context mContext;
    private PayType payType;
    private int currService; //当前云存储服务器

    /**
     * Within this class these flags are only ever set to true, by setData when freeFlag is true. A
     * later setData with freeFlag false leaves them as they were.
     */
    public boolean cloudFree=false;
    public boolean aiFree=false;
    public boolean alexFree=false;
    public boolean needUpgrade=false;//云存储服务器需要更新

    public int bindTime;

    public View.OnClickListener freeOnClickListener,updateOnClickListener;

    // 构造器
    public ServiceListAdapter(Context context,View.OnClickListener listener,View.OnClickListener updateListener) {
        super();
        mContext = context;
        statusHashMap =new HashMap<>();
        freeOnClickListener=listener;
        updateOnClickListener=updateListener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return serviceLists.get(groupPosition).getProducts().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder = null;
        try {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_servicelist_details, null);
                childViewHolder = new ChildViewHolder(convertView);
                convertView.setTag(childViewHolder);

            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            try{
                String currency=serviceLists.get(groupPosition).getProducts().get(childPosition).getCurrency();
                float amountUsd=serviceLists.get(groupPosition).getProducts().get(childPosition).getAmount_usd();
                float amountCny=serviceLists.get(groupPosition).getProducts().get(childPosition).getAmount_cny();
                // With a currency code, the text is a symbol, the getAmount_cny value and the
                // code. For example, "EUR" with 9.9 gives "€ 9.9 EUR". A code not listed here gets
                // no symbol, as in "9.9 CHF".
                if(currency!=null){
                    if("USD".equals(currency)){
                        childViewHolder.priceText.setText(String.format("$ %s %s",amountCny,currency));
                    }else if("CNY".equals(currency)){
                        childViewHolder.priceText.setText(String.format("\uFFE5 %s %s",amountCny,currency));
                    }else if("JPY".equals(currency)){
                        childViewHolder.priceText.setText(String.format("\uFFE5 %s %s",amountCny,currency));
                    }else if("GBP".equals(currency)){
                        childViewHolder.priceText.setText(String.format("\uFFE1 %s %s",amountCny,currency));
                    }else if("EUR".equals(currency)){
                        childViewHolder.priceText.setText(String.format("\u20ac %s %s",amountCny,currency));
                    }else{
                        childViewHolder.priceText.setText(String.format("%s %s",amountCny,currency));
                    }
                }else{
                    // Without a currency code, the app language decides: non-Chinese shows a
                    // dollar sign with amount_usd, Chinese shows the yuan sign with no code. When
                    // the getter returns 0, the text is rebuilt from the public amount field
                    // directly.
                    if(!UbiaUtil.isLanguageCns()){
                        childViewHolder.priceText.setText("$ " + amountUsd+" USD");
                        if(amountUsd==0.f){
                            childViewHolder.priceText.setText("$ " + serviceLists.get(groupPosition).getProducts().get(childPosition).amount_usd+" USD");
                        }
                    }else{
                        childViewHolder.priceText.setText("\uFFE5" + amountCny);
                        if(amountCny==0.f){
                            childViewHolder.priceText.setText("\uFFE5" +serviceLists.get(groupPosition).getProducts().get(childPosition).amount_cny);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // comm_day is used as a format string, with the product's day number as its argument.
            childViewHolder.dayNumText.setText(
                    String.format(mContext.getString(R.string.comm_day),serviceLists.get(groupPosition).getProducts().get(childPosition).getDay_num()));

            String key=serviceLists.get(groupPosition).getProducts().get(childPosition).getId();
            // The id must be in statusHashMap, and setData puts every product id there. A missing
            // id unboxes null, and the outer catch returns the row without its checkbox state set.
            boolean status=statusHashMap.get(key);
            childViewHolder.checkBox.setChecked(status);
            // With clicks off, the box only mirrors statusHashMap and does not toggle on its own.
            childViewHolder.checkBox.setClickable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return serviceLists.get(groupPosition).getProducts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return serviceLists.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return serviceLists.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        try {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_servicelist_title, null);
                groupViewHolder = new GroupViewHolder(convertView);
                convertView.setTag(groupViewHolder);;
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }

            // Only the first group shows the note text captured from the layout; the others get a
            // single space. Both branches are needed because a recycled holder may hold either
            // text.
            if(groupPosition!=0){
                groupViewHolder.noteText.setText(" ");
            }else{
                groupViewHolder.noteText.setText(groupViewHolder.noteDefaultText);
            }
            // Hidden first so a recycled row from a free group does not keep its label. Each rule
            // below may show it again, and a later rule replaces an earlier one's text and
            // listener.
            groupViewHolder.freeText.setVisibility(View.GONE);
            // A group counts as cloud when its ident contains "Ucloud" or "Bird".
            boolean isUBoltCloud=(serviceLists.get(groupPosition).getIdent().contains("Ucloud")
                    || serviceLists.get(groupPosition).getIdent().contains("Bird"));
            if(isUBoltCloud){
              if(cloudFree){
                  groupViewHolder.freeText.setVisibility(View.VISIBLE);
                  groupViewHolder.freeText.setText(groupViewHolder.freeDefaultText);
                  groupViewHolder.freeText.setOnClickListener(freeOnClickListener);
                  // The tag carries the group position so the shared listener can tell which group
                  // was tapped.
                  groupViewHolder.freeText.setTag(groupPosition);
              }else{
                  groupViewHolder.freeText.setVisibility(View.GONE);
              }
              //免费服务器需要更新，所以此处还是应该显示更新
              if(needUpgrade&&!serviceLists.get(groupPosition).getIdent().contains("Bird")){
                  groupViewHolder.freeText.setVisibility(View.VISIBLE);
                  groupViewHolder.freeText.setText(R.string.my_update_service);
                  groupViewHolder.freeText.setOnClickListener(updateOnClickListener);
                  groupViewHolder.freeText.setTag(groupPosition);
              }
            }
            groupViewHolder.nameText.setText(serviceLists.get(groupPosition).getName());
            groupViewHolder.descText.setText(serviceLists.get(groupPosition).getDesc());
            groupViewHolder.checkImg.setBackgroundResource(R.mipmap.duoxuan);
            // A FaceID group shows the label whenever aiFree is set. It gets the free text,
            // listener and group position tag.
            if(serviceLists.get(groupPosition).getIdent().equals("FaceID")&&aiFree){
                groupViewHolder.freeText.setVisibility(View.VISIBLE);
                groupViewHolder.freeText.setText(groupViewHolder.freeDefaultText);
                groupViewHolder.freeText.setOnClickListener(freeOnClickListener);
                groupViewHolder.freeText.setTag(groupPosition);
            }
            // Expanded groups keep duoxuan and collapsed groups get duoxuan2. Because duoxuan is
            // set first, every bind resets the image.
            if(!isExpanded){
                groupViewHolder.checkImg.setBackgroundResource(R.mipmap.duoxuan2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Copies the elements into the adapter's own list, so later structural changes to the caller's
     * list do not show here. A null list or a null product list throws out of this method, since
     * nothing catches it.
     */
    public void setData(List<ServiceList> lists,PayType type,boolean freeFlag,boolean alexFreeFlag,boolean needUpgrade,int service){
        this.currService=service;
        payType=type;
        this.needUpgrade=needUpgrade;
        serviceLists.clear();
        serviceLists.addAll(lists);
        // Ids are the keys, so the same id in two groups collapses into one entry, and ticking it
        // ticks both rows.
        statusHashMap = new HashMap<>();
        for (ServiceList bean : lists) {
            for (Products subBean : bean.getProducts()) {
                statusHashMap.put(subBean.getId(), false);
            }
        }

        if(freeFlag){
            this.cloudFree=true;
            this.aiFree = true;
            this.alexFree = true;
        }
        notifyDataSetChanged();
    }

    public final class ChildViewHolder {
        public final TextView dayNumText;
        public final TextView priceText;
        public final CheckBox checkBox;

        public ChildViewHolder(View view) {
            dayNumText = (TextView) view.findViewById(R.id.service_daynum_tv);
            priceText = (TextView) view.findViewById(R.id.service_price_tv);
            checkBox =(CheckBox) view.findViewById(R.id.service_detail_checkbox);
        }
    }

    public final class GroupViewHolder {
        public final TextView nameText;
        public final TextView descText;
        public final ImageView checkImg;
        public final TextView noteText;
        public final TextView freeText;
        /**
         * Captured once at inflation from the layout text, so getGroupView can restore them after
         * a recycled row was overwritten.
         */
        public final CharSequence noteDefaultText;
        public final CharSequence freeDefaultText;

        public GroupViewHolder(View view) {
            this.checkImg = (ImageView) view.findViewById(R.id.service_check_img);
            this.nameText = (TextView) view.findViewById(R.id.service_name_tv);
            this.descText = (TextView) view.findViewById(R.id.service_desc_tv);
            this.noteText = (TextView) view.findViewById(R.id.note_tv);
            this.freeText = (TextView) view.findViewById(R.id.free_tv);
            this.noteDefaultText = this.noteText.getText();
            this.freeDefaultText = this.freeText.getText();
        }
    }

}
