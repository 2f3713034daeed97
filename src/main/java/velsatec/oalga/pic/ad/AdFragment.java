/*
 * Base class for tab fragments that show ads. The view is inflated from getLayoutId() without
 * attaching it, bound in onViewCreated so that initViews() sees bound fields, and unbound in
 * onDestroyView. The banner and interstitial helpers pass the work to AdActivity's static methods.
 * The interstitial's follow-up runs onFirstResume() again, so that hook also fires after each ad.
 */
package velsatec.oalga.pic.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A tab with ads. The view comes from getLayoutId() and is bound with ButterKnife before
 * initViews(). onFirstResume() runs on the first resume and after each interstitial.
 */
public abstract class AdFragment extends Fragment {
    /**
     * Set in onAttach from the host, which must be an Activity or the cast there fails.
     */
    protected Activity mActivity;
    protected Context context;
    private Unbinder unbinder;
    /**
     * Never reset, so onResume calls onFirstResume() only once for each fragment instance, even if
     * the view is destroyed and created again.
     */
    private boolean resumedOnce;

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void onFirstResume() {
    }

    /**
     * Casts the host context to Activity; a host context of any other type throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Binding runs before initViews() so that subclasses can use their bound view fields inside
     * it.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumedOnce) {
            resumedOnce = true;
            onFirstResume();
        }
    }

    protected void showBannerAd(FrameLayout container) {
        AdActivity.showBanner(container);
    }

    /**
     * requireView() throws if the fragment has no view yet. onFirstResume then runs once the ad
     * closes or the SDK fails.
     */
    protected void showInterstitialAd() {
        AdActivity.showInterstitial(requireView(), this::onFirstResume);
    }

    /**
     * Relies on onViewCreated having set unbinder; unbinding clears the bound view fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
