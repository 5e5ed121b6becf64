/*
 * Shows a dialog after a retention reward with the amount and the configured reward name, a
 * stay-installed message, and an image that opens DownLoadTaskActivity when AdDownLoadTaskData
 * reports a wake-up task. The constructor keeps the activity and the amount, and onCreate inflates
 * the layout and finds the views. show then fills the text, logs a page view and later clicks
 * through SdkHit, and attaches the click handlers.
 */
package app.apktask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meltezo.adsdkgroup.R;
import com.meltezo.adsdkgroup.activity.DownLoadTaskActivity;
import com.meltezo.adsdkgroup.hit.SdkHit;
import com.meltezo.adsdkgroup.model.task.AdDownLoadTaskData;

public class StayTaskGuideDialog extends Dialog {

  private TextView rewardText;
  private TextView descText;
  private ImageView taskImage;
  private TextView confirmButton;
  private ImageView closeButton;
  private int rewardAmount;
  /**
   * Cast from the constructor's context, so the dialog has to be built with an Activity.
   */
  private Activity activity;

  private void initViews() {
    rewardText = (TextView) findViewById(R.id.tv_reward);
    descText = (TextView) findViewById(R.id.tv_des);
    taskImage = (ImageView) findViewById(R.id.iv_task);
    confirmButton = (TextView) findViewById(R.id.tv_button);
    closeButton = (ImageView) findViewById(R.id.iv_close);
  }

  private void showContent() {
    // showContent runs on every show, so each showing logs one page view.
    SdkHit.appPageView("留存任务引导弹窗");
    // The reward name is read from the shared AdDownLoadTaskData config each time the dialog is
    // shown.
    rewardText.setText(Html.fromHtml(
        "恭喜获得" + "<font color='#42DF32'>" + rewardAmount + AdDownLoadTaskData.getInstance()
            .getConfig().rewardName + "</font>"));
    descText.setText(Html.fromHtml("应用先别卸载，" + "<font color='#42DF32'>明天</font>" + "还可以继续做试玩任务哦！！"));
    // The image's click handler is attached either way, but a GONE view gets no taps.
    if (AdDownLoadTaskData.getInstance().isHasWakeUpTask()) {
      taskImage.setVisibility(View.VISIBLE);
    } else {
      taskImage.setVisibility(View.GONE);
    }
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The confirm and close buttons log the same close event and both dismiss.
        SdkHit.appClick("留存任务引导弹窗","close");
        dismiss();
      }
    });
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SdkHit.appClick("留存任务引导弹窗","close");
        dismiss();
      }
    });
    taskImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SdkHit.appClick("留存任务引导弹窗");
        // The task activity starts on top of the dialog, and the dialog is not dismissed.
        Intent intent = new Intent(activity, DownLoadTaskActivity.class);
        activity.startActivity(intent);
      }
    });
  }

  public StayTaskGuideDialog(@NonNull Context context, int amount) {
    super(context, R.style.dialog);
    activity = (Activity) context;
    rewardAmount = amount;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sdk_overlay_apk_task_reward);
    initViews();
  }

  @Override
  public void show() {
    // super.show runs onCreate first, so the views exist before showContent uses them.
    super.show();
    showContent();
  }
}
