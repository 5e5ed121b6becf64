package com.meltezo.adsdkgroup.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meltezo.adsdkgroup.R;

/**
 * The ad group's screen: a header with back button and title over a container that holds
 * layoutId() (0 for none); initContent() then fills it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public ViewGroup contentContainer;
    public View header;
    public TextView titleView;

    public abstract int layoutId();

    public abstract void initContent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_base);
        header = findViewById(R.id.header);
        titleView = findViewById(R.id.actionbar_title);
        contentContainer = findViewById(R.id.container);
        findViewById(R.id.actionbar_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (layoutId() != 0) {
            getLayoutInflater().inflate(layoutId(), contentContainer, true);
        }
        initContent();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setText(title);
    }

    public void hideHeader() {
        header.setVisibility(View.GONE);
    }
}
