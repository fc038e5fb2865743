/*
 * A modal dialog with no title that shows a spinner and a message on a dark rounded card. Its
 * views are built in onCreate, which runs on the first show, so the message and spinner type are
 * stored in fields first. dismissWithSuccess or dismissWithFailure then swaps the spinner for a
 * text and closes the dialog after a delay posted on the main thread.
 */
package app.songs.com.songs.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZProgressHUD extends Dialog {

    /**
     * Milliseconds the result text stays visible before the dialog closes.
     */
    private static final long DISMISS_DELAY = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                try {
                    dismiss();
                } catch (IllegalArgumentException e) {
                    // the window went away with its activity
                }
            }
        }
    };

    /**
     * Kept so that a message set before the views exist is applied in onCreate and again on each
     * show.
     */
    private String message = "";
    /**
     * 1 picks the small spinner and anything else the large one. It is only read in onCreate, so
     * it must be set before the first show.
     */
    private int spinnerType = 0;
    private ProgressBar spinner;
    private TextView messageView;

    public ZProgressHUD(Context context) {
        super(context);
        // Must be requested before any content is set, hence in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Every call builds a new dialog; nothing is shared between callers.
     */
    public static ZProgressHUD getInstance(Context context) {
        return new ZProgressHUD(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = dp(16);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Black at alpha 200 of 255.
        background.setColor(Color.argb(200, 0, 0, 0));
        background.setCornerRadius(dp(8));
        layout.setBackground(background);

        int style = spinnerType == 1 ? android.R.attr.progressBarStyleSmall : android.R.attr.progressBarStyleLarge;
        spinner = new ProgressBar(context, null, style);
        spinner.setIndeterminate(true);
        layout.addView(spinner);

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, dp(8), 0, 0);
        messageView.setText(message);
        layout.addView(messageView);

        setContentView(layout);
        if (getWindow() != null) {
            // Makes the window itself see-through so only the rounded card shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private int dp(int value) {
        // Converts dp to pixels with rounding: at density 2.625, 16 dp is 42.0 + 0.5, cut to 42.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setSpinnerType(int spinnerType) {
        this.spinnerType = spinnerType;
    }

    @Override
    public void show() {
        // Cancels a pending close, so a dialog shown again is not shut by an earlier result.
        handler.removeCallbacks(dismissTask);
        if (spinner != null) {
            spinner.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        super.show();
    }

    public void dismissWithSuccess(String text) {
        dismissWithText(text);
    }

    public void dismissWithFailure(String text) {
        dismissWithText(text);
    }

    private void dismissWithText(String text) {
        // A result for a dialog that is not showing is ignored.
        if (!isShowing()) {
            return;
        }
        if (spinner != null) {
            spinner.setVisibility(View.GONE);
            messageView.setText(text);
        }
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, DISMISS_DELAY);
    }
}
