// Stand-in for the Xiangzi article SDK's article list screen: a plain page naming the user and
// the reward; back returns to the caller.
package com.xiangzi.articlesdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ArticleListActivity extends Activity {

    public static final String EXTRA_TEXT = "text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(EXTRA_TEXT));
        setContentView(text);
    }
}
