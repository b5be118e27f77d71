package market.lib.ui.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 60 s countdown for a send-code button: shows the seconds left, then puts the original text back.
 */
public class SmsCountDown extends CountDownTimer {

    private final TextView textView;
    private final CharSequence originalText;

    public SmsCountDown(TextView textView) {
        super(60 * 1000, 1000);
        this.textView = textView;
        this.originalText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        textView.setText(originalText);
    }
}
