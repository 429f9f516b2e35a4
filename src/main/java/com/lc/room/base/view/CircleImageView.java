/*
 * Draws a circular avatar. When an image drawable is set, MaskImageView's onDraw clips it with the
 * oval mask that createMaskBitmap builds. When none is set, onDraw paints a colored oval itself
 * and puts either one initial letter or a placeholder drawable inside it. updateAvatar, reached
 * through setAvatarText and setText, derives the letter, text size and fill color from a name and
 * redraws only when the letter, color or placeholder changed. One Paint is shared by mask building
 * and drawing, so each user resets or sets the fields it needs.
 */
package com.lc.room.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lc.room.R;
import com.lc.room.util.DisplayUtils;

public class CircleImageView extends MaskImageView {
    /**
     * Fill for the oval when there is no image; it is only ever assigned from AVATAR_COLORS,
     * picked by the name's hash.
     */
    private int fillColor = AVATAR_COLORS[0];
    private int placeholderRes = R.drawable.cm_default_avatar;
    private int textColor = Color.WHITE;
    private Paint paint;
    private boolean showText;
    private String text;
    private int innerPadding;
    private int textSize;
    /**
     * These are static, so every instance's initPaint overwrites them with sizes computed from its
     * own context's density.
     */
    private static int largeTextSize;
    private static int smallTextSize;


    public CircleImageView(Context context) {
        super(context);
        initPaint();
    }


    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }


    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);
        largeTextSize = DisplayUtils.dp2px(getContext(), 15);
        smallTextSize = DisplayUtils.dp2px(getContext(), 12);
        textSize = largeTextSize;
    }


    @Override
    public Bitmap createMaskBitmap(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(mask);
        // Reset because onDraw leaves color, typeface and text settings on the shared paint; after
        // reset the paint is opaque, which is all the DST_IN mask needs.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);
        RectF rect = new RectF(0, 0, width, height);

        rect.inset(innerPadding, innerPadding);
        canvas.drawOval(rect, paint);
        return mask;
    }


    public boolean isShowText() {
        return showText;
    }

    public void setAvatarText(String text, int placeholderRes) {
        updateAvatar(text, -1, placeholderRes);
    }

    public void updateAvatar(String avatarText, int size, int placeholderRes) {
        String newText = "";
        if (!TextUtils.isEmpty(avatarText)) {
            // Names whose first two characters are ASCII letters, digits or hyphens get the
            // smaller size: "John" gives "J" at 12dp, while "张三" gives "张" at 15dp.
            if (avatarText.matches("^[A-Za-z0-9\\-]{2}.*")) {
                newText = avatarText.substring(0, 1).toUpperCase();
                textSize = smallTextSize;
            } else {
                newText = avatarText.substring(0, 1).toUpperCase();
                textSize = largeTextSize;
            }

            // -1 keeps the size chosen above; any other value is taken as a size in dp.
            if (size != -1) textSize = DisplayUtils.dp2px(getContext(), size);

        }
        int newColorPosition = 0;
        if (!TextUtils.isEmpty(avatarText)) {
            // The remainder can be negative, hence abs: a hash of -20 gives -20 % 9 = -2, so index
            // 2; an empty name uses index 0.
            newColorPosition = Math.abs(avatarText.hashCode() % AVATAR_COLORS.length);
        }
        if(AVATAR_COLORS[newColorPosition]!=fillColor||placeholderRes!=this.placeholderRes||!newText.equals(text)) {
            fillColor = AVATAR_COLORS[newColorPosition];
            this.placeholderRes = placeholderRes;
            text = newText;
            invalidate();
        }

    }

    public int getInnerPadding() {
        return innerPadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable the masked path is skipped and the avatar is painted here; with one,
        // the parent clips the image to the oval.
        if (getDrawable() == null) {

            int viewWidth = getWidth();
            int viewHeight = getHeight();
            paint.setColor(fillColor);
            RectF rect = new RectF(0, 0, viewWidth, viewHeight);

            rect.inset(innerPadding, innerPadding);
            canvas.drawOval(rect, paint);
            if (showText) {
                if (!TextUtils.isEmpty(text)) {
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                    paint.setColor(textColor);
                    paint.setTextSize(textSize);
                    paint.setTextAlign(Paint.Align.CENTER);
                    float x = viewWidth / 2f;
                    // Centers the glyph box vertically: ascent is negative, so with ascent -14 and
                    // descent 4 the baseline sits 5px below the middle.
                    float y = viewHeight / 2f - (paint.ascent() + paint.descent()) / 2;

                    canvas.drawText(text, x, y, paint);
                }
            } else {
                // The placeholder is stretched to the same inset oval bounds and drawn over the
                // fill.
                Drawable drawable = getResources().getDrawable(placeholderRes);
                if (drawable != null) {
                    drawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
                    drawable.draw(canvas);
                }
            }
        } else {
            super.onDraw(canvas);
        }
    }

    public void setInnerPadding(int innerPadding) {
        this.innerPadding = innerPadding;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public void setText(String text) {
        setAvatarText(text, R.drawable.cm_default_avatar);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }
}
