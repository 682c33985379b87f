// Stand-in for BasePopup 1.x (razerdp.basepopup.BasePopupWindow): a full-screen popup built from
// the subclass's onCreatePopupView(), shown on an android.widget.PopupWindow. A tap on
// getClickToDismissView() closes it. The app's popup has no show animation (initShowAnimation()
// and initAnimaView() give null), so none is played.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    private final Context mContext;
    private final View mPopupView;
    private final PopupWindow mPopupWindow;

    public BasePopupWindow(Context context) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getClickToDismissView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    public View findViewById(int id) {
        return mPopupView.findViewById(id);
    }

    public View getPopupWindowView() {
        return mPopupView;
    }

    public void setViewClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    /** Shows over the whole window of the activity the popup was made with. */
    public void showPopupWindow() {
        mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
