/*
 * A WebView that carries its own thin horizontal progress bar, driven by an inner WebChromeClient.
 * Load progress below 100 shows and advances the bar, and 100 hides it. The bar moves with each
 * scroll so it stays at the top-left of the visible area.
 */
package cn.sylato.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.sylato.UBell.R;

public class ProgressWebView extends WebView {  
    private ProgressBar mProgressBar;
    
    public ProgressWebView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
       
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);  
        // Full width and 8 pixels high; the height is a raw pixel value, not dp.
        mProgressBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 8));
        Drawable drawable = context.getResources().getDrawable(R.drawable.seekbar_bg);
        mProgressBar.setProgressDrawable(drawable);
        
        addView(mProgressBar);  
        // Installing a different WebChromeClient later would stop the bar from updating.
        setWebChromeClient(new WebChromeClient());  
    }  
  
    public class WebChromeClient extends android.webkit.WebChromeClient {  
        @Override  
        public void onProgressChanged(WebView view, int newProgress) {  
        	// Reaching 100 hides the bar; the next load that reports less than 100 makes it
        	// visible again.
        	if(newProgress == 100){
        		getProgressBar(ProgressWebView.this).setVisibility(GONE);
        	}else{
        		 if (getProgressBar(ProgressWebView.this).getVisibility() == GONE){
        			 getProgressBar(ProgressWebView.this).setVisibility(VISIBLE);
        		 }
        		 getProgressBar(ProgressWebView.this).setProgress(newProgress);
        	}
            
            super.onProgressChanged(view, newProgress);  
        }  
    }  
    
    public static ProgressBar getProgressBar(ProgressWebView pWebWiew){
    	return pWebWiew.mProgressBar;
    }
  
    @Override  
    public void onScrollChanged(int l, int t, int oldl, int oldt) {  
        LayoutParams lp = (LayoutParams) mProgressBar.getLayoutParams();  
        // l and t are the new scroll offsets, so placing the bar there keeps it over the visible
        // top edge.
        lp.x = l;  
        lp.y = t;  
        mProgressBar.setLayoutParams(lp);  
        super.onScrollChanged(l, t, oldl, oldt);  
    }  
  
}
