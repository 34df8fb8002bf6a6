/*
 * Shows a self-assessment page in a WebView. Shortly after creation it asks the server for the
 * page URL, using the stored phone number and password, and then loads that URL. Two handler
 * messages keep the steps in order: 100 starts the request, and 200, sent 100 ms after a
 * successful reply, configures the WebView and loads pingGuURL. The shared title bar from
 * ReportBaseActivity is hidden and its right icon is turned off.
 */
package com.prinovia.healthinquiry.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.util.HttpCallback;
import com.prinovia.healthinquiry.util.HttpClient;
import com.prinovia.healthinquiry.util.HttpResult;
import com.prinovia.healthinquiry.util.URL;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ping_gu_layout)
public class PingGuActivity extends ReportBaseActivity{
    private static final String TAG = "PingGuActivity";

    @ViewInject(R.id.webview)
    private WebView webview;

    private String pingGuURL="";
    /**
     * Both steps run on the main thread. Case 200 relies on the success callback having set
     * pingGuURL before it sent the message.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    getPingGuURL();
                    break;
                case 200:
                    WebSettings webSettings = webview.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setSupportZoom(true);
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                    webSettings.setUseWideViewPort(true);
                    webSettings.setLoadWithOverviewMode(true);
                    // Each navigation is loaded by this same WebView; returning true marks the
                    // request as handled here.
                    webview.setWebViewClient(new WebViewClient() {
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });

                    webview.setWebChromeClient(new WebChromeClient() {
                        public void onProgressChanged(WebView view, int newProgress) {
                        }
                    });
                    webview.loadUrl(pingGuURL);
                    break;
            }
        }
    };
    /**
     * Returns without a request when no phone number is stored, leaving the page blank. The phone
     * number is appended directly to URL.HEALTHREPORT and followed by a password query parameter.
     */
    private void getPingGuURL(){
        if(MyApplication.gettel()==null){
            return;
        }
        Log.e("userid", MyApplication.gettel());

        String urlStr=URL.HEALTHREPORT+MyApplication.gettel()+"&password="+MyApplication.getpassword();
        HttpClient.get(this,urlStr,new HttpCallback(){
            @Override
            public void onSuccess(HttpResult result) {
                // Success needs status "100" and non-null results, which are cast to String;
                // otherwise the server's errmsg is shown as a toast.
                if("100".equals(result.getStatus()) && result.getResults() != null){
                    pingGuURL = (String) result.getResults();
                    Log.e("pingGuURL",pingGuURL);
                    Message msg = new Message();
                    msg.what=200;
                    handler.sendMessageDelayed(msg,100);

                }else{
                    Toast.makeText(PingGuActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(HttpResult result) {
                Log.i(TAG,"onError--"+result.getErrcode()+":"+result.getErrmsg());
                Toast.makeText(PingGuActivity.this, result.getErrmsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // inject runs before super.onCreate so that the @ContentView layout is set before
        // ReportBaseActivity looks up the title-bar views.
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);
        setRightImageVisible(View.GONE);
        setTitle("自我评估");
        common_title_layout.setVisibility(View.GONE);
        // Starts the URL request through the handler, 100 ms after creation.
        Message msg = new Message();
        msg.what=100;
        handler.sendMessageDelayed(msg,100);
    }

}
