/*
 * Shows the message detail screen. onCreate sets the layout, then initTitle sets up the top bar
 * through TitleUtil with a left arrow and the title 消息. The arrow is wired to onClick, which
 * closes the activity.
 */
package com.quarinia.hunan.ui.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.quarinia.hunan.R;
import com.quarinia.hunan.utils.TitleUtil;

public class MessageDescActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_desc);
        // initTitle must come after setContentView, because findViewById only finds the top bar
        // once the layout is set.
        initTitle();
    }

    private void initTitle() {
        TitleUtil title = new TitleUtil(findViewById(R.id.topBar));
        title.initTitle(4, R.id.topBarTitle, R.id.topBarLeft, 0, R.drawable.icon_left_arrow, 0, "消息", "", "");
        ImageView topBarLeft = findViewById(R.id.topBarLeft);
        topBarLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topBarLeft:
                finish();
                break;
        }
    }

}
