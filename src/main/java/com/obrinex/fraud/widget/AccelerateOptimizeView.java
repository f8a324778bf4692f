/*
 * Fills a result screen from the extras of an Intent. bindIntent sets a placeholder title and an
 * optional button style, then takes one of two paths: it plays the anim view's 2500 ms animation
 * and cross-fades to the pass image, or it hides the anim view and shows a cover image at once.
 * setFinalText then replaces the title and subtitle with the caller's text where extras supply it.
 * The intent arrives through setIntent or is applied in initViews, and both paths bind only when
 * it is non-null.
 */
package com.obrinex.fraud.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrinex.fraud.R;
import com.obrinex.fraud.bean.ImageBean;
import com.obrinex.fraud.utils.ImageLoader;
import com.obrinex.fraud.view.base.BaseFrameLayout;

import app.config2.DensityUtil2;
import app.config2.KeywordColorUtils;

public class AccelerateOptimizeView extends BaseFrameLayout {
    public OptimizeAnimView animView;
    public ImageView passImageView;
    public ImageView gifImageView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView buttonView;

    /**
     * Last intent passed to setIntent; initViews binds it again after looking up the child views.
     */
    public Intent intent;
    /**
     * Kept from the constructor for resource colours, dp conversion and image loading.
     */
    public Context context;

    /**
     * Static entry to the private setFinalText, called from the anonymous animation listener
     * inside bindIntent.
     */
    public static void applyFinalText(AccelerateOptimizeView accelerateCleanView, Intent intent) {
        accelerateCleanView.setFinalText(intent);
    }

    public AccelerateOptimizeView(Context context) {
        this(context, null);
    }

    public AccelerateOptimizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccelerateOptimizeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
        if (this.intent != null) {
            bindIntent(this.intent);
        }
    }

    @Override
    public void initViews(View view) {
        animView = findViewById(R.id.optimize_anim);
        passImageView = findViewById(R.id.iv_optimize_finish_pass);
        gifImageView = findViewById(R.id.iv_optimize_gif);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        buttonView = findViewById(R.id.tv_button);
        // Applies an intent already stored by setIntent once the child views have been found.
        if (this.intent != null) {
            bindIntent(this.intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_accelerate_optimize;
    }

    private void bindIntent(Intent intent) {
        if (intent != null) {
            int type = intent.getIntExtra("type", 1);
            boolean isShowAnim = intent.getBooleanExtra("is_show_anim", false);
            // Placeholder title: a missing "type" extra defaults to 1 and gets the first text, and
            // any other value gets the second. setFinalText may overwrite it later.
            titleView.setText(type == 1 ? "网络检测中" : "垃圾清理中");

            String buttonText = intent.getStringExtra("button_text");
            // The button keeps its layout styling unless a non-empty button_text is given; then
            // all four style extras apply, each with its own default.
            if (!TextUtils.isEmpty(buttonText)) {
                float textSize = intent.getFloatExtra("button_text_size", 14f);
                int textColor = intent.getIntExtra("button_text_color", Color.WHITE);
                int bgColor = intent.getIntExtra("button_text_background_color", 0xff0dc098);
                int borderColor = intent.getIntExtra("button_text_border_color", 0xff0dc098);

                GradientDrawable gradientDrawable = new GradientDrawable();
                // Pill shape: a 30 dp corner radius converted to pixels, with a 2 px border.
                gradientDrawable.setCornerRadius(DensityUtil2.dp2px(context, 30f));
                gradientDrawable.setStroke(2, borderColor);
                gradientDrawable.setColor(bgColor);

                buttonView.setText(buttonText);
                // TextView.setTextSize(float) takes scaled pixels, so this extra is in sp.
                buttonView.setTextSize(textSize);
                buttonView.setTextColor(textColor);
                buttonView.setBackground(gradientDrawable);
            }

            if (isShowAnim) {
                // onAnimEnd receives the time that the cross-fade below should last.
                animView.startAnim(2500L, new OptimizeAnimView.AnimListener() {
                    @Override
                    public void onAnimStart() {

                    }

                    @Override
                    public void onAnimEnd(float time) {
                        passImageView.setVisibility(View.VISIBLE);
                        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
                        valueAnimator.addUpdateListener(animation -> {
                            long currentPlayTime = animation.getCurrentPlayTime();
                            // The duration is set to time below, so scale falls linearly from 1 to
                            // 0. For time 400 at play time 100 it is (400 - 100) / 400 = 0.75,
                            // giving the anim view 0.75 and the pass image 0.25. The clamp keeps
                            // it from going negative if play time overshoots the duration.
                            float scale = (animation.getDuration() - currentPlayTime) / time;
                            float animScale = scale < 0 ? 0 : scale;
                            animView.setScaleX(animScale);
                            animView.setScaleY(animScale);
                            animView.setAlpha(animScale);

                            scale = 1 - animScale;
                            passImageView.setScaleX(scale);
                            passImageView.setScaleY(scale);
                            passImageView.setAlpha(scale);
                        });
                        valueAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // Stops the anim view only after it has faded to zero.
                                animView.stopAnim();
                            }
                        });
                        valueAnimator.setDuration((long) time);
                        valueAnimator.start();
                        // Final text is applied as the cross-fade starts, not after it ends.
                        AccelerateOptimizeView.applyFinalText(AccelerateOptimizeView.this, intent);
                    }
                });
            } else {
                // Without animation, the cover replaces the anim view straight away.
                animView.setVisibility(View.GONE);
                String imageUrl = intent.getStringExtra("cover_url");
                int coverResId = intent.getIntExtra("cover_res_id", 0);
                if (!TextUtils.isEmpty(imageUrl)) {
                    // A URL ending in "gif" goes to the GIF loader, whose exceptions are swallowed
                    // so a failed load leaves the image view as it was; other URLs load as still
                    // images through an ImageBean.
                    if (imageUrl.endsWith("gif")) {
                        try {
                            ImageLoader.loadGif(context, imageUrl, gifImageView, 1);
                        } catch (Exception ignored) {
                        }
                    } else {
                        ImageBean imageBean = new ImageBean();
                        imageBean.setUrl(imageUrl);
                        ImageLoader.loadImage(context, imageBean, gifImageView);
                    }
                } else if (coverResId != 0) {
                    gifImageView.setImageResource(coverResId);
                }
                // Shown even when neither a URL nor a resource id was supplied.
                gifImageView.setVisibility(View.VISIBLE);
                setFinalText(intent);
            }
        }
    }

    /**
     * Title and subtitle each change only when their own extra is non-empty, so empty or missing
     * extras leave the placeholder title and the subtitle view as they were.
     */
    private void setFinalText(Intent intent) {
        if (intent != null) {
            CharSequence title = intent.getCharSequenceExtra("title");
            if (!TextUtils.isEmpty(title)) {
                float textSize = intent.getFloatExtra("title_text_size", 14f);
                int textColor = intent.getIntExtra("title_text_color", ContextCompat.getColor(context, R.color.dark_title));
                titleView.setTextSize(textSize);
                titleView.setTextColor(textColor);
                String highlightText = intent.getStringExtra("title_text_highlight_text");
                CharSequence sequence;
                // Without highlight text the title is set as given. Otherwise
                // KeywordColorUtils.highlight builds the text from the title, the highlight text
                // and its colour, which defaults to red904.
                if (!TextUtils.isEmpty(highlightText)) {
                    int highlightTextColor = intent.getIntExtra("title_text_highlight_text_color", ContextCompat.getColor(context, R.color.red904));
                    sequence = KeywordColorUtils.highlight(title, highlightText, highlightTextColor);
                } else {
                    sequence = title;
                }
                titleView.setText(sequence);
            }

            CharSequence subTitle = intent.getCharSequenceExtra("subtitle");
            if (!TextUtils.isEmpty(subTitle)) {
                // The subtitle view is made visible only here, when a subtitle extra is present.
                subtitleView.setVisibility(View.VISIBLE);
                // Subtitle defaults are smaller than the title's: 10 sp, in the dark_text colour.
                float textSize = intent.getFloatExtra("subtitle_text_size", 10f);
                int textColor = intent.getIntExtra("subtitle_text_color", ContextCompat.getColor(context, R.color.dark_text));
                subtitleView.setTextSize(textSize);
                subtitleView.setTextColor(textColor);
                String highlightText = intent.getStringExtra("subtitle_text_highlight_text");
                CharSequence sequence;
                if (!TextUtils.isEmpty(highlightText)) {
                    int highlightTextColor = intent.getIntExtra("subtitle_text_highlight_text_color", ContextCompat.getColor(context, R.color.red904));
                    sequence = KeywordColorUtils.highlight(subTitle, highlightText, highlightTextColor);
                } else {
                    sequence = subTitle;
                }
                subtitleView.setText(sequence);
            }
        }
    }
}
