/*
 * Extends WebView to show HTML fragments inside a styled page, detect swipe and tap gestures, and
 * report image taps back to the app. Each load method wraps the fragment in a full document with
 * fixed CSS, in phone or larger pad sizes, plus two script helpers, and may add a bottom anchor.
 * When a page finishes loading, injected JavaScript jumps to that anchor and passes every img src
 * to getList, which fills imageUrls; toshowImageName later searches that list. Touch releases are
 * compared with the press position to drive the SwipeListener, which, like ImageClickListener,
 * must be set before its events arrive.
 */
package com.fenvoza.flingpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class RollListenerWebView extends WebView {

	/**
	 * Receives gesture callbacks from onTouchEvent; it is dereferenced without a null check on
	 * every touch release, so set it before the view gets touches.
	 */
	private SwipeListener swipeListener;
	private ProgressBar progressBar;
	/**
	 * Used by the JavaScript bridge methods tosh and toshowImageName with no null check, so it
	 * must be set before page scripts call seeImage or bigImage.
	 */
	private ImageClickListener imageClickListener;

	/**
	 * Press coordinates are saved on ACTION_DOWN and compared with the release coordinates on
	 * ACTION_UP, all in view pixels.
	 */
	private float startX = 0, startY=0,endX=0, endY=0;
	 /**
	  * Replaced in init by the display width in dp, for example 360 on a 1080 px wide screen with
	  * density 3.
	  */
	 private int screenWidth = 100;
	/**
	 * Filled by getList after each page load and only appended to here, so URLs from earlier pages
	 * stay in the list.
	 */
	private ArrayList<String> imageUrls = new ArrayList<>();
	private Context context;

	public RollListenerWebView(Context context) {
		super(context, null);
		// Must be assigned before init, since init reads it through getResources and px2dip.
		this.context = context;
		init();
	}

	public RollListenerWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public RollListenerWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public void setOnRightLeftListener(SwipeListener paramSwipeListener) {
		swipeListener = paramSwipeListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = ev.getX();
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			endX = ev.getX();
			endY = ev.getY();
			// VX is the vertical distance of the gesture; a horizontal swipe only counts while it
			// stays under 200 px.
			float VX=Math.abs(endY-startY);
			float VY=Math.abs(endX-endY);
			if(getScrollY()==0){
				if((endY-startY)>180){
				}
			}
			if(getScrollY()==0||(Math.floor(Math.abs((getContentHeight() * getScale()) - (getHeight() + getScrollY()))))==0||(Math.floor(Math.abs((getContentHeight() * getScale()) - (getHeight() + getScrollY()))))==1){
				if((endY-startY)<-180){
				}
			}
			// 当手指离开的时候
			if ((endX - startX) > 180&&VX<200) {// 有滑动动作
				swipeListener.leftToRight();
			}
			if ((endX - startX) < -180&&VX<200) {
				swipeListener.rightToLeft();
			}
			// A vertical drag of more than 50 px in either direction reaches UpToDown, so one
			// diagonal release can fire both a horizontal callback and UpToDown.
			if ((endY - startY) >50) {
				swipeListener.UpToDown();
			}
			
			if ((endY - startY) <-50) {
				swipeListener.UpToDown();
			}
			// A release within 20 px of the press on both axes counts as a tap; this check runs
			// independently of the swipe checks above.
			if(Math.abs((startX - endX))<=20&&Math.abs((startY - endY))<=20){
				swipeListener.webViewOnClick();
			}
			break;
		default:

		}
		// The event is always passed on to WebView, so scrolling and link handling still happen
		// after the callbacks.
		return super.onTouchEvent(ev);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	public void init() {
		WebSettings webSetting = this.getSettings();
		// JavaScript is needed for the injected page-finish script and for the seeImage and
		// bigImage helpers in the generated head.
		webSetting.setJavaScriptEnabled(true);
	    webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSetting.setDefaultFontSize(17);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		 webSetting.setDomStorageEnabled(true);
		 this.setVerticalScrollBarEnabled(true);
		 this.setVerticalScrollbarOverlay(true);
		 this.setHorizontalScrollBarEnabled(false);
		 this.setHorizontalScrollbarOverlay(false);
		 this.setOverScrollMode(OVER_SCROLL_NEVER);
		 this.setWebChromeClient(new WebChromeClient());
		 this. setWebViewClient(new WebViewClient() {
			 @Override
				public void onPageFinished(WebView view, String url) {
				  // Setting location.hash to #bottom scrolls to the empty div that only the Bottom
				  // load variants add. The img src values are then sent as one array to getList on
				  // the android bridge.
				  super.onPageFinished(view, url);
				  // jump to the bottom anchor and hand all image URLs of the page to getList
				  loadUrl("javascript:(function(){\t\t\t\t\tlocation.hash=\"#bottom\";                var objs = document.getElementsByTagName(\"img\");                         var arr=[];                                                for(var i=0;i<objs.length;i++){            arr[i]= objs[i].src;                   }                 window.android.getList(arr)})()");
				 }
			  
			  });
		 // Exposes this view's @JavascriptInterface methods (tosh, toshowImageName, getList) to
		 // page scripts as window.android; the names used in the generated scripts must match
		 // these.
		 this.addJavascriptInterface(this,"android");
		 DisplayMetrics dm = new DisplayMetrics();
		 // Converts the screen width from pixels to dp through px2dip.
		 screenWidth=px2dip( context.getResources().getDisplayMetrics().widthPixels);
	}
	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		// The listener passed in is not kept; instead one that always returns true is installed,
		// which consumes every long press so WebView's own long-press handling does not run.
		super.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				return true;
			}
		});
	}

	/**
	 * Divides pixels by the display density and rounds to nearest by adding 0.5 before truncating:
	 * 1080 px at density 3 gives 360.5, returned as 360.
	 */
	public int px2dip( float pxValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
	    return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * The four load helpers differ only in which wrapper they use: plain for phone sizes, Pad for
	 * larger fonts, and Bottom adding the end anchor.
	 */
	public void  loadText(String data){
		loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
	}
	public void  loadTextPad(String data){
		loadDataPadWithBaseURL(null, data, "text/html", "utf-8", null);
	}
	public void  loadTextBottom(String data){
		loadDataBottomWithBaseURL(null, data, "text/html", "utf-8", null);
	}
	public void  loadTextPadBottom(String data){
		loadDataPadBottomWithBaseURL(null, data, "text/html", "utf-8", null);
	}
	/**
	 * Because this overrides WebView's method, every loadDataWithBaseURL call on this view, not
	 * only loadText, gets the phone-sized wrapper; the other variants call super directly so their
	 * output is not wrapped twice.
	 */
	@Override
	public void loadDataWithBaseURL(String baseUrl, String data,
			String mimeType, String encoding, String historyUrl) {
		StringBuffer sb2 = new StringBuffer();
		sb2.append("<html><head>").append("\n") ;
		// Images are capped at 80% of the width with automatic height, so their aspect ratio is
		// kept, and shifted right by 2em.
		sb2.append("<style type=\"text/css\"> img {max-width:80%;").append("height:auto;position:relative;margin-left:2em;}").append("\n");	
		// The .h1 to .h15 rules are class selectors, so they style only elements carrying those
		// class names in the fragment, not h1 tags.
		sb2.append(".h1{font-size: 21px;color: #000000;line-height: 45px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h2{font-size: 19px;color: #000000;line-height: 40px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h3{font-size: 19px;color: #000000;line-height: 30px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h4{font-size: 19px;color: #000000;line-height: 30px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h5{font-size: 19px;color: #000000;line-height: 30px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h6{font-size: 19px;color: #000000;line-height: 30px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h7{font-size: 19px;color: #000000;line-height: 30px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h8{font-size: 18px;color: #000000;line-height: 30px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h9{font-size: 18px;color: #000000;line-height: 25px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h10{font-size: 18px;color: #000000;line-height: 25px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h11{font-size: 17px;color: #000000;line-height: 25px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h12{font-size: 17px;color: #000000;line-height: 25px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h13{font-size: 17px;color: #000000;line-height: 25px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h14{font-size: 17px;color: #000000;line-height: 25px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h15{font-size: 17px;color: #000000;line-height: 25px;text-indent:2em;font-weight:bold;}").append("\n");
		// The two p rules merge, giving paragraphs a 2em indent plus 16px text on 32px lines.
		sb2.append("p{text-indent:2em}").append("\n");
		sb2.append("p{font-size: 16px;line-height:32px;}").append("\n");
		sb2.append("</style>").append("\n");
		// seeImage and bigImage let markup in the fragment, such as an onclick handler, reach tosh
		// and toshowImageName through the android bridge.
		sb2.append("<script>function seeImage(imaId){window.android.tosh(imaId);} </script>");
		sb2.append("<script>function bigImage(imaName){window.android.toshowImageName(imaName)  } </script>");
		sb2.append("</head>").append("\n") ;
		sb2.append("<body>");
		sb2.append("<div style=\"color:#000000;font-size: 16px;").append("\">");
		// The fragment is inserted as-is, so it must already be valid HTML body content.
		sb2.append(data);
		sb2.append("</div>");
		sb2.append("</body>");
		sb2.append("</html>");
		super.loadDataWithBaseURL(baseUrl, sb2.toString(), mimeType, encoding,historyUrl);
	}
	/**
	 * Builds the same document as loadDataWithBaseURL but with larger sizes throughout, e.g. 20px
	 * body text on 40px lines instead of 16px on 32px.
	 */
	public void loadDataPadWithBaseURL(String baseUrl, String data,
			String mimeType, String encoding, String historyUrl) {
		StringBuffer sb2 = new StringBuffer();
		sb2.append("<html><head>").append("\n") ;
		sb2.append("<style type=\"text/css\"> img {max-width:80%;").append("height:auto; position:relative;margin-left:2em;}").append("\n");	
		sb2.append(".h1{font-size: 27px;color: #000000;line-height: 60px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h2{font-size: 25px;color: #000000;line-height: 45px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h3{font-size: 24px;color: #000000;line-height: 40px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h4{font-size: 23px;color: #000000;line-height: 40px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h5{font-size: 24px;color: #000000;line-height: 40px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h6{font-size: 24px;color: #000000;line-height: 40px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h7{font-size: 24px;color: #000000;line-height: 40px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h8{font-size: 22px;color: #000000;line-height: 40px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h9{font-size: 22px;color: #000000;line-height: 35px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h10{font-size: 22px;color: #000000;line-height: 35px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h11{font-size: 21px;color: #000000;line-height: 35px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h12{font-size: 21px;color: #000000;line-height: 35px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h13{font-size: 21px;color: #000000;line-height: 35px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h14{font-size: 21px;color: #000000;line-height: 35px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h15{font-size: 21px;color: #000000;line-height: 35px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append("p{text-indent:2em}").append("\n");
		sb2.append("p{font-size: 20px;line-height:40px;}").append("\n");
		sb2.append("</style>").append("\n");
		sb2.append("<script>function seeImage(imaId){window.android.tosh(imaId);} </script>");
		sb2.append("<script>function bigImage(imaName){window.android.toshowImageName(imaName)  } </script>");
		sb2.append("</head>").append("\n") ;
		sb2.append("<body>");
		sb2.append("<div style=\"color:#000000;font-size: 20px;").append("\">");
		sb2.append(data);
		sb2.append("</div>");
		sb2.append("</body>");
		sb2.append("</html>");
		// Calls WebView's own method, skipping this class's override, so the phone wrapper is not
		// added around this document.
		super.loadDataWithBaseURL(baseUrl, sb2.toString(), mimeType, encoding,historyUrl);
	}
	/**
	 * Builds the phone-sized document plus an empty div with id bottom after the content; the hash
	 * change in the page-finish script scrolls to it.
	 */
	public void loadDataBottomWithBaseURL(String baseUrl, String data,
			String mimeType, String encoding, String historyUrl) {
		StringBuffer sb2 = new StringBuffer();
		sb2.append("<html><head>").append("\n") ;
		sb2.append("<style type=\"text/css\"> img {max-width:80%;").append("height:auto; position:relative;margin-left:2em;}").append("\n");	
		sb2.append(".h1{font-size: 21px;color: #000000;line-height: 45px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h2{font-size: 19px;color: #000000;line-height: 40px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h3{font-size: 19px;color: #000000;line-height: 30px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h4{font-size: 19px;color: #000000;line-height: 30px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h5{font-size: 19px;color: #000000;line-height: 30px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h6{font-size: 19px;color: #000000;line-height: 30px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h7{font-size: 19px;color: #000000;line-height: 30px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h8{font-size: 18px;color: #000000;line-height: 30px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h9{font-size: 18px;color: #000000;line-height: 25px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h10{font-size: 18px;color: #000000;line-height: 25px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h11{font-size: 17px;color: #000000;line-height: 25px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h12{font-size: 17px;color: #000000;line-height: 25px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h13{font-size: 17px;color: #000000;line-height: 25px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h14{font-size: 17px;color: #000000;line-height: 25px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h15{font-size: 17px;color: #000000;line-height: 25px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append("p{text-indent:2em}").append("\n");
		sb2.append("p{font-size: 16px;line-height:32px;}").append("\n");
		sb2.append("</style>").append("\n");
		sb2.append("<script>function seeImage(imaId){window.android.tosh(imaId);} </script>");
		sb2.append("<script>function bigImage(imaName){window.android.toshowImageName(imaName)  } </script>");
		sb2.append("</head>").append("\n") ;
		sb2.append("<body>");
		sb2.append("<div style=\"color:#000000;font-size: 16px;").append("\">");
		sb2.append(data);
		sb2.append("</div>");
		sb2.append("<div id=\"bottom").append("\">").append("</div>");
		sb2.append("</body>");
		sb2.append("</html>");
		super.loadDataWithBaseURL(baseUrl, sb2.toString(), mimeType, encoding,historyUrl);
	}
	/**
	 * Builds the pad-sized document with the same bottom anchor as loadDataBottomWithBaseURL.
	 */
	public void loadDataPadBottomWithBaseURL(String baseUrl, String data,
			String mimeType, String encoding, String historyUrl) {
		StringBuffer sb2 = new StringBuffer();
		sb2.append("<html><head>").append("\n") ;
		sb2.append("<style type=\"text/css\"> img {max-width:80%;").append("height:auto; position:relative;margin-left:2em;}").append("\n");	
		sb2.append(".h1{font-size: 27px;color: #000000;line-height: 60px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h2{font-size: 25px;color: #000000;line-height: 45px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h3{font-size: 24px;color: #000000;line-height: 40px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h4{font-size: 23px;color: #000000;line-height: 40px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h5{font-size: 24px;color: #000000;line-height: 40px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h6{font-size: 24px;color: #000000;line-height: 40px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h7{font-size: 24px;color: #000000;line-height: 40px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h8{font-size: 22px;color: #000000;line-height: 40px;text-align:center;font-weight:bold;}").append("\n");
		sb2.append(".h9{font-size: 22px;color: #000000;line-height: 35px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h10{font-size: 22px;color: #000000;line-height: 35px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h11{font-size: 21px;color: #000000;line-height: 35px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h12{font-size: 21px;color: #000000;line-height: 35px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h13{font-size: 21px;color: #000000;line-height: 35px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h14{font-size: 21px;color: #000000;line-height: 35px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append(".h15{font-size: 21px;color: #000000;line-height: 35px;text-indent:2em;font-weight:bold;}").append("\n");
		sb2.append("p{text-indent:2em}").append("\n");
		sb2.append("p{font-size: 20px;line-height:40px;}").append("\n");
		sb2.append("</style>").append("\n");
		sb2.append("<script>function seeImage(imaId){window.android.tosh(imaId);} </script>");
		sb2.append("<script>function bigImage(imaName){window.android.toshowImageName(imaName)  } </script>");
		sb2.append("</head>").append("\n") ;
		sb2.append("<body>");
		sb2.append("<div style=\"color:#000000;font-size: 20px;").append("\">");
		sb2.append(data);
		sb2.append("</div>");
		sb2.append("<div id=\"bottom").append("\">").append("</div>");
		sb2.append("</body>");
		sb2.append("</html>");
		super.loadDataWithBaseURL(baseUrl, sb2.toString(), mimeType, encoding,historyUrl);
	}
	/**
	 * Called from page JavaScript through seeImage; the numeric id is turned into a string before
	 * reaching onClickImage. Bridge methods run on a WebView background thread, so listeners that
	 * touch views must post to the UI thread.
	 */
	@android.webkit.JavascriptInterface
	public void tosh(int imageId){
		imageClickListener.onClickImage(imageId+"");
		System.out.println("imageClickListener    "+imageId);
	}
	/**
	 * Finds the full URL of an image by substring match: every entry of imageUrls is checked and
	 * the last one containing imageName wins, e.g. a.png against [x/a.png, y/a.png] gives y/a.png;
	 * with no match an empty string is passed on.
	 */
	@android.webkit.JavascriptInterface
	public void toshowImageName(String imageName){
		System.out.println("bigImage    "+imageName);
		String url="";
		for(String str:imageUrls){
			if(str.indexOf(imageName)>=0){
				url=str;
			}
			
		}
		imageClickListener.onClickBigImage(url+"");
	}
	@android.webkit.JavascriptInterface
	public void getList(String[] paramArrayList) {
		for (int i = 0; i <paramArrayList.length; i++) {
			this.imageUrls.add(paramArrayList[i]);
		}

	}
	/**
	 * Callbacks for gestures recognised in onTouchEvent; a single release can trigger more than
	 * one of them.
	 */
	public interface SwipeListener {
		void rightToLeft();

		void leftToRight();

		void UpToDown();


		void is2Top();
        void is2Down();
        void webViewOnClick();

	}
	/**
	 * onClickImage gets the id from tosh as a string; onClickBigImage gets the URL found by
	 * toshowImageName, which may be empty.
	 */
	public  interface ImageClickListener{
		void onClickImage(String imageName);
		void onClickBigImage(String imageUrl);
	}
	public void setOnImageClickListener(ImageClickListener paramClickListener) {
		imageClickListener = paramClickListener;
	}
}
