/*
 * When an animation ends, sets the stroke color of the card it holds: kind 0 applies "#000000" and
 * any other kind applies "#1A73E8".
 */
package com.lorbevel.browser.ui.TabManager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.google.android.material.card.MaterialCardView;

final class CardColorListener extends AnimatorListenerAdapter {
    final MaterialCardView card;
    public final int kind;

    @Override
    public final void onAnimationEnd(Animator animator) {
        // NormalTabAdapter passes kind 0 and SecretTabAdapter passes kind 1, so each adapter's
        // card ends its zoom with a different stroke.
        switch (this.kind) {
            case 0:
                this.card.setStrokeColor(Color.parseColor("#000000"));
                return;
            default:
                this.card.setStrokeColor(Color.parseColor("#1A73E8"));
                return;
        }
    }

    public CardColorListener(MaterialCardView materialCardView, int kind) {
        this.kind = kind;
        this.card = materialCardView;
    }
}
