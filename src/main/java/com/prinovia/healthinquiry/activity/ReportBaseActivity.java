/*
 * Provides a shared title bar for report screens. Once the subclass layout is in place, onCreate
 * finds the bar's views, sets default icons and a default title, and routes taps on the left and
 * right icons to methods that subclasses can override. Subclasses must call setTitle,
 * setRightImageView or setRightImageVisible only after super.onCreate, because the views are
 * looked up there.
 */
package com.prinovia.healthinquiry.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovia.healthinquiry.R;

public class ReportBaseActivity  extends BaseActivity {
    public LinearLayout common_title_layout;
    private ImageView left_imageview;
    private ImageView right_imageview;
    private TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        common_title_layout = (LinearLayout)findViewById(R.id.common_title_layout);
        left_imageview = (ImageView)findViewById(R.id.left_imageview);
        // The back_black image set at the end of onCreate replaces this one.
        left_imageview.setImageResource(R.drawable.todayme_left_image);
        left_imageview.setOnClickListener(listener);
        right_imageview = (ImageView)findViewById(R.id.right_imageview);
        right_imageview.setImageResource(R.drawable.todayme_right_image);
        right_imageview.setOnClickListener(listener);
        title = (TextView)findViewById(R.id.pg_title);
        title.setText("评估盒子");
        left_imageview.setImageResource(R.drawable.back_black);
    }
    public void setTitle(String t){
        title.setText(t);
    }
    public void setRightImageView(int rid){
        right_imageview.setImageResource(rid);
    }
    public void setRightImageVisible(int visible){
        right_imageview.setVisibility(visible);
    }
    /**
     * Shared tap handler for both icons. The left icon defaults to finish, and the right icon does
     * nothing unless a subclass overrides rightImageViewOnClick, which receives the whole title
     * layout.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch(view.getId()){
                case R.id.left_imageview:
                    leftImageViewOnClick();
                    break;
                case R.id.right_imageview:
                    rightImageViewOnClick(common_title_layout);
                    break;
            }
        }
    };

    public void leftImageViewOnClick(){

        finish();
    }
    public void rightImageViewOnClick(View view){

    }
}
