/*
 * Shows a filter popup with twenty text fields arranged as ten start/end pairs, plus reset, commit
 * and cancel controls, and routes every tap to this class's onClick. Tapping a field does not edit
 * it. Instead onClick reports a fixed code from 1 to 20 through OnPopCommitListener.screen, and
 * the shown values come only from setData. Commit reads all twenty texts, passes them to the
 * listener's commit in the same pair order and dismisses the popup. Reset blanks every field and
 * calls the listener's reset, while cancel just dismisses. The listener has to be set with
 * setOnClickListener before the user taps a field, commit or reset, because those paths call it
 * without a null check.
 */
package com.dranorio.zygk.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dranorio.zygk.R;

import razerdp.basepopup.BasePopupWindow;

public class ScreenPop extends BasePopupWindow implements View.OnClickListener {

    private Context mContext;
    private TextView reset;
    private TextView commit;
    private View cancel;
    /**
     * These twenty field views hold one start and one end per group. Their declaration order
     * matches setData's parameters, the commit arguments and the screen codes 1 to 20.
     */
    private TextView xsz_start;
    private TextView xsz_end;
    private TextView yyz_start;
    private TextView yyz_end;
    private TextView gk_start;
    private TextView gk_end;
    private TextView register_start;
    private TextView register_end;
    private TextView charge_start;
    private TextView charge_end;
    private TextView expire_start;
    private TextView expire_end;
    private TextView con_insure_start;
    private TextView con_insure_end;
    private TextView con_expire_start;
    private TextView con_expire_end;
    private TextView bus_insure_start;
    private TextView bus_insure_end;
    private TextView bus_expire_start;
    private TextView bus_expire_end;
    /**
     * Receives the commit, field-tap and reset events, and stays null until setOnClickListener is
     * called.
     */
    private OnPopCommitListener onPopCommitListener;

    /**
     * Overwrites all twenty fields at once, so a caller changing one value must also pass the
     * current text of the other nineteen. Parameters come in start/end pairs in field order; for
     * example, the seventh and eighth go to register_start and register_end.
     */
    public void setData(String xsz_s, String xsz_e, String yyz_s, String yyz_e, String gk_s, String gk_e, String reg_s, String reg_e,
                        String char_s, String char_e, String exp_s, String exp_e, String con_i_s, String con_i_e, String con_e_s,
                        String con_e_e, String bus_i_s, String bus_i_e, String bus_e_s, String bus_e_e) {
        xsz_start.setText(xsz_s);
        xsz_end.setText(xsz_e);
        yyz_start.setText(yyz_s);
        yyz_end.setText(yyz_e);
        gk_start.setText(gk_s);
        gk_end.setText(gk_e);
        register_start.setText(reg_s);
        register_end.setText(reg_e);
        charge_start.setText(char_s);
        charge_end.setText(char_e);
        expire_start.setText(exp_s);
        expire_end.setText(exp_e);
        con_insure_start.setText(con_i_s);
        con_insure_end.setText(con_i_e);
        con_expire_start.setText(con_e_s);
        con_expire_end.setText(con_e_e);
        bus_insure_start.setText(bus_i_s);
        bus_insure_end.setText(bus_i_e);
        bus_expire_start.setText(bus_e_s);
        bus_expire_end.setText(bus_e_e);
    }

    public ScreenPop(Context context) {
        // The lookups below run right after the superclass constructor, so they rely on the view
        // from onCreatePopupView (layout pop_query_screen) already existing. An id missing from
        // that layout leaves its field null until setText or getText touches it.
        super(context);
        mContext = context;
        reset = (TextView) findViewById(R.id.reset);
        commit = (TextView) findViewById(R.id.commit);
        cancel = findViewById(R.id.cancel);

        xsz_start = (TextView) findViewById(R.id.xsz_start);
        xsz_end = (TextView) findViewById(R.id.xsz_end);
        yyz_start = (TextView) findViewById(R.id.yyz_start);
        yyz_end = (TextView) findViewById(R.id.yyz_end);
        gk_start = (TextView) findViewById(R.id.gk_start);
        gk_end = (TextView) findViewById(R.id.gk_end);
        register_start = (TextView) findViewById(R.id.register_start);
        register_end = (TextView) findViewById(R.id.register_end);
        charge_start = (TextView) findViewById(R.id.charge_start);
        charge_end = (TextView) findViewById(R.id.charge_end);
        expire_start = (TextView) findViewById(R.id.expire_start);
        expire_end = (TextView) findViewById(R.id.expire_end);
        con_insure_start = (TextView) findViewById(R.id.con_insure_start);
        con_insure_end = (TextView) findViewById(R.id.con_insure_end);
        con_expire_start = (TextView) findViewById(R.id.con_expire_start);
        con_expire_end = (TextView) findViewById(R.id.con_expire_end);
        bus_insure_start = (TextView) findViewById(R.id.bus_insure_start);
        bus_insure_end = (TextView) findViewById(R.id.bus_insure_end);
        bus_expire_start = (TextView) findViewById(R.id.bus_expire_start);
        bus_expire_end = (TextView) findViewById(R.id.bus_expire_end);

        // Every clickable view, including all twenty fields, reports to the same onClick, which
        // tells them apart by view id.
        setViewClickListener(this, reset);
        setViewClickListener(this, commit);
        setViewClickListener(this, cancel);

        setViewClickListener(this, xsz_start);
        setViewClickListener(this, xsz_end);
        setViewClickListener(this, yyz_start);
        setViewClickListener(this, yyz_end);
        setViewClickListener(this, gk_start);
        setViewClickListener(this, gk_end);
        setViewClickListener(this, register_start);
        setViewClickListener(this, register_end);
        setViewClickListener(this, charge_start);
        setViewClickListener(this, charge_end);
        setViewClickListener(this, expire_start);
        setViewClickListener(this, expire_end);
        setViewClickListener(this, con_insure_start);
        setViewClickListener(this, con_insure_end);
        setViewClickListener(this, con_expire_start);
        setViewClickListener(this, con_expire_end);
        setViewClickListener(this, bus_insure_start);
        setViewClickListener(this, bus_insure_end);
        setViewClickListener(this, bus_expire_start);
        setViewClickListener(this, bus_expire_end);
    }

    /**
     * Stores the OnPopCommitListener that onClick calls; a second call replaces the first.
     */
    public void setOnClickListener(OnPopCommitListener onPopCommitListener) {
        this.onPopCommitListener = onPopCommitListener;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id, and ids not listed fall through with no effect.
        switch (v.getId()) {
            case R.id.commit:
                // Texts are read as they stand, so an untouched or reset field yields an empty
                // string rather than null, and the listener receives "" for blank bounds.
                String xszsta = xsz_start.getText().toString();
                String xszend = xsz_end.getText().toString();
                String yyzsta = yyz_start.getText().toString();
                String yyzend = yyz_end.getText().toString();
                String gksta = gk_start.getText().toString();
                String gkend = gk_end.getText().toString();
                String regsta = register_start.getText().toString();
                String regend = register_end.getText().toString();
                String chasta = charge_start.getText().toString();
                String chaend = charge_end.getText().toString();
                String expsta = expire_start.getText().toString();
                String expend = expire_end.getText().toString();
                String cis = con_insure_start.getText().toString();
                String cie = con_insure_end.getText().toString();
                String ces = con_expire_start.getText().toString();
                String cee = con_expire_end.getText().toString();
                String bis = bus_insure_start.getText().toString();
                String bie = bus_insure_end.getText().toString();
                String bes = bus_expire_start.getText().toString();
                String bee = bus_expire_end.getText().toString();

                if (xszsta.equals("") && !xszend.equals("")) {
                }
                if (xszsta.equals("") || xszend.equals("")) {
                }
                if (yyzsta.equals("") && !yyzend.equals("")) {
                }
                if (yyzsta.equals("") || yyzend.equals("")) {
                }
                if (gksta.equals("") && !gkend.equals("")) {
                }
                if (gksta.equals("") || gkend.equals("")) {
                }
                if (regsta.equals("") && !regend.equals("")) {
                }
                if (regsta.equals("") || regend.equals("")) {
                }
                if (chasta.equals("") && !chaend.equals("")) {
                }
                if (chasta.equals("") || chaend.equals("")) {
                }
                if (expsta.equals("") && !expend.equals("")) {
                }
                if (expsta.equals("") || expend.equals("")) {
                }
                if (cis.equals("") && !cie.equals("")) {
                }
                if (cis.equals("") || cie.equals("")) {
                }
                if (ces.equals("") && cee.equals("")) {
                }
                if (ces.equals("") || cee.equals("")) {
                }
                if (bis.equals("") && !bie.equals("")) {
                }
                if (bis.equals("") || bie.equals("")) {
                }
                if (bes.equals("") && !bee.equals("")) {
                }
                if (bes.equals("") || bee.equals("")) {
                }

                // The twenty values go out in start/end pair order, matching the parameters of
                // OnPopCommitListener.commit, and the popup closes only after the listener
                // returns.
                onPopCommitListener.commit(xszsta, xszend, yyzsta, yyzend, gksta, gkend, regsta, regend, chasta, chaend, expsta, expend,
                        cis, cie, ces, cee, bis, bie, bes, bee);
                dismiss();
                break;
            // Cancel closes the popup without calling the listener and without clearing any field
            // text.
            case R.id.cancel:
                dismiss();
                break;
            // Each field maps to a fixed code: odd codes are start fields and even codes are end
            // fields, counting pairs in declaration order. For example, con_insure_end is in pair
            // 7, so its code is 2 × 7 = 14. The popup stays open after the listener call.
            case R.id.xsz_start:
                onPopCommitListener.screen(1);
                break;
            case R.id.xsz_end:
                onPopCommitListener.screen(2);
                break;
            case R.id.yyz_start:
                onPopCommitListener.screen(3);
                break;
            case R.id.yyz_end:
                onPopCommitListener.screen(4);
                break;
            case R.id.gk_start:
                onPopCommitListener.screen(5);
                break;
            case R.id.gk_end:
                onPopCommitListener.screen(6);
                break;
            case R.id.register_start:
                onPopCommitListener.screen(7);
                break;
            case R.id.register_end:
                onPopCommitListener.screen(8);
                break;
            case R.id.charge_start:
                onPopCommitListener.screen(9);
                break;
            case R.id.charge_end:
                onPopCommitListener.screen(10);
                break;
            case R.id.expire_start:
                onPopCommitListener.screen(11);
                break;
            case R.id.expire_end:
                onPopCommitListener.screen(12);
                break;
            case R.id.con_insure_start:
                onPopCommitListener.screen(13);
                break;
            case R.id.con_insure_end:
                onPopCommitListener.screen(14);
                break;
            case R.id.con_expire_start:
                onPopCommitListener.screen(15);
                break;
            case R.id.con_expire_end:
                onPopCommitListener.screen(16);
                break;
            case R.id.bus_insure_start:
                onPopCommitListener.screen(17);
                break;
            case R.id.bus_insure_end:
                onPopCommitListener.screen(18);
                break;
            case R.id.bus_expire_start:
                onPopCommitListener.screen(19);
                break;
            case R.id.bus_expire_end:
                onPopCommitListener.screen(20);
                break;
            // Reset blanks all twenty fields and then notifies the listener, but unlike commit and
            // cancel it leaves the popup open.
            case R.id.reset:
                xsz_start.setText("");
                xsz_end.setText("");
                yyz_start.setText("");
                yyz_end.setText("");
                gk_start.setText("");
                gk_end.setText("");
                register_start.setText("");
                register_end.setText("");
                charge_start.setText("");
                charge_end.setText("");
                expire_start.setText("");
                expire_end.setText("");
                con_insure_start.setText("");
                con_insure_end.setText("");
                con_expire_start.setText("");
                con_expire_end.setText("");
                bus_insure_start.setText("");
                bus_insure_end.setText("");
                bus_expire_start.setText("");
                bus_expire_end.setText("");
                onPopCommitListener.reset();
                break;
        }
    }

    /**
     * Returning null supplies no show animation.
     */
    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    /**
     * Hands back the whole popup view as the view whose taps dismiss the popup.
     */
    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_query_screen);
    }

    /**
     * Returning null names no view for the popup's animation.
     */
    @Override
    public View initAnimaView() {
        return null;
    }

    /**
     * Callback contract for the host: commit gets twenty texts in start/end pair order, screen
     * gets the 1-to-20 code of the tapped field, and reset runs after every field has been
     * cleared.
     */
    public interface OnPopCommitListener {
        void commit(String xszStart, String xszEnd, String yyzStart, String yyzEnd, String gkStart, String gkEnd, String regStart, String regEnd,
                    String chargeStart, String chargeEnd, String expireStart, String expireEnd, String conInsureStart, String conInsureEnd,
                    String conExpireStart, String conExpireEnd, String busInsureStart, String busInsureEnd, String busExpireStart, String busExpireEnd);

        void screen(int i);

        void reset();
    }

}
