/*
 * Hosts a crop screen around a CropView built from the bitmap passed to setBitmap. onStart builds
 * the CropView and centres it in the layout's container. It also wires the eleven mode buttons and
 * the OK, apply and cancel buttons to one shared click listener. A mode button sets the same mode
 * on the CropView and highlights itself through selectMode. OK and apply report the CropView's
 * left, top, right and bottom positions to the CropCallback, and cancel reports onCancel.
 * setCallback and setBitmap must be called before the fragment starts: the callback is used
 * without a null check, and the bitmap is read only when the CropView is built.
 */
package app.crop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.draronor.ninjaphotosuit.vq1.R;

public class CropFragment extends Fragment {
    /**
     * Receives the outcome of the crop screen; onApply gets the four edges as read from the
     * CropView getters at the moment of the click.
     */
    public interface CropCallback {
        void onCancel();

        void onApply(int left, int top, int right, int bottom);
    }

    /**
     * Set to true in onStart, so apply and cancel clicks before the first start reach no callback;
     * nothing here sets it back to false.
     */
    boolean ready = false;
    Activity activity;
    CropFragment.CropCallback callback;
    String sourcePath;
    String outputPath;
    Context context;
    Bitmap bitmap;
    CropView cropView;
    /**
     * Entry i holds the button for mode i, which is the button numbered i + 1. It is filled in
     * onStart, and selectMode reads it, so selectMode only works after onStart.
     */
    Button[] modeButtons;

    private void cancelIfReady() {
        if(this.ready) {
            this.callback.onCancel();
        }

    }

    /**
     * The edges are read at click time, so the crop frame as it stands when OK or apply is pressed
     * is what the callback receives.
     */
    private void applyIfReady() {
        if(this.ready) {
            this.callback.onApply(this.cropView.getLeftPos(), this.cropView.getTopPos(), this.cropView.getRightPos(), this.cropView.getBottomPos());
        }

    }

    public CropFragment() {
    }

    /**
     * One listener is shared by every button, so the view id checked in myClickHandler alone
     * decides the action.
     */
    View.OnClickListener clickListener = v -> {
        myClickHandler(v);

    };

    /**
     * Each mode button maps to the mode and array index one below its number, for example button10
     * to 9 and button11 to 10. OK and apply both go through applyIfReady. The CropView gets the
     * new mode before the highlight moves.
     */
    public void myClickHandler(View v) {
        switch (v.getId()) {
            case R.id.button1:
                this.cropView.setMode(0);
                this.selectMode(0);
                break;
            case R.id.button10:
                this.cropView.setMode(9);
                this.selectMode(9);
                break;
            case R.id.button11:
                this.cropView.setMode(10);
                this.selectMode(10);
                break;
            case R.id.button2:
                this.cropView.setMode(1);
                this.selectMode(1);
                break;
            case R.id.button3:
                this.cropView.setMode(2);
                this.selectMode(2);
                break;
            case R.id.button4:
                this.cropView.setMode(3);
                this.selectMode(3);
                break;
            case R.id.button5:
                this.cropView.setMode(4);
                this.selectMode(4);
                break;
            case R.id.button6:
                this.cropView.setMode(5);
                this.selectMode(5);
                break;
            case R.id.button7:
                this.cropView.setMode(6);
                this.selectMode(6);
                break;
            case R.id.button8:
                this.cropView.setMode(7);
                this.selectMode(7);
                break;
            case R.id.button9:
                this.cropView.setMode(8);
                this.selectMode(8);
                break;
            case R.id.button_apply_action:
                this.applyIfReady();
                break;
            case R.id.button_cancel_action:
                this.cancelIfReady();
                break;
            case R.id.button_ok:
                this.applyIfReady();
                break;
            default:
                break;
        }

    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both fields hold the same activity; context is the one later passed to the CropView
        // constructor.
        this.context = this.getActivity();
        this.activity = this.getActivity();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retaining the instance keeps bitmap, callback and cropView across a configuration change
        // while the layout is inflated again. The new container is then not cropView's parent, so
        // onStart builds a fresh CropView and resets the mode to 0.
        this.setRetainInstance(true);
        View view = inflater.inflate(R.layout.fragment_crop, container, false);
        return view;
    }

    public void onStart() {
        super.onStart();
        // A start after a stop keeps the crop view already in this view hierarchy, and its mode.
        if (this.cropView != null && this.cropView.getParent() == this.getView().findViewById(R.id.crop_view_container)) {
            return;
        }
        this.sourcePath = null;
        this.outputPath = null;
        this.ready = true;
        // Width and height are the screen size in pixels from the display metrics. sourcePath was
        // set to null just above, so the picture comes from the bitmap field.
        cropView = new CropView(this.context, this.sourcePath, getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels, this.bitmap, 1);
        RelativeLayout cropViewLayout = (RelativeLayout) this.getView().findViewById(R.id.crop_view_container);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centres the crop view in its container.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        cropViewLayout.addView(cropView, params);
        // Eleven slots for modes 0 to 10; the order here must match the mode numbers used in
        // myClickHandler.
        this.modeButtons = new Button[11];
        this.modeButtons[0] = (Button) this.getView().findViewById(R.id.button1);
        this.modeButtons[1] = (Button) this.getView().findViewById(R.id.button2);
        this.modeButtons[2] = (Button) this.getView().findViewById(R.id.button3);
        this.modeButtons[3] = (Button) this.getView().findViewById(R.id.button4);
        this.modeButtons[4] = (Button) this.getView().findViewById(R.id.button5);
        this.modeButtons[5] = (Button) this.getView().findViewById(R.id.button6);
        this.modeButtons[6] = (Button) this.getView().findViewById(R.id.button7);
        this.modeButtons[7] = (Button) this.getView().findViewById(R.id.button8);
        this.modeButtons[8] = (Button) this.getView().findViewById(R.id.button9);
        this.modeButtons[9] = (Button) this.getView().findViewById(R.id.button10);
        this.modeButtons[10] = (Button) this.getView().findViewById(R.id.button11);

        for (Button modeButton : this.modeButtons) {
            modeButton.setOnClickListener(this.clickListener);
        }

        ((Button) this.getView().findViewById(R.id.button_ok)).setOnClickListener(this.clickListener);
        this.getView().findViewById(R.id.button_apply_action).setOnClickListener(this.clickListener);
        this.getView().findViewById(R.id.button_cancel_action).setOnClickListener(this.clickListener);
        // Starts in mode 0 with button1 highlighted, keeping the buttons and the CropView in step.
        this.selectMode(0);
        this.cropView.setMode(0);
    }

    public void setCallback(CropFragment.CropCallback callback) {
        this.callback = callback;
    }

    /**
     * Only read when onStart builds the CropView; a bitmap set after that does not reach the view
     * already on screen.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Unlike the cancel button, this does not check ready and calls the callback directly.
     */
    public void cancel() {
        this.callback.onCancel();
    }

    /**
     * Every button is reset to the plain border with black text. Then the selected one gets white
     * text. selected must be 0 to 10.
     */
    void selectMode(int selected) {

        for (int i = 0; i < this.modeButtons.length; ++i) {
            this.modeButtons[i].setBackgroundResource(R.drawable.crop_border);
            this.modeButtons[i].setTextColor(Color.BLACK);
        }

        this.modeButtons[selected].setBackgroundResource(R.drawable.crop_border_selected);
        this.modeButtons[selected].setTextColor(Color.WHITE);
    }
}
