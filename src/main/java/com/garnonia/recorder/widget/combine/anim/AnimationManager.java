/*
 * Contract for saving element positions, collecting their new positions and animating each element
 * between the two.
 */
package com.garnonia.recorder.widget.combine.anim;

import com.garnonia.recorder.widget.combine.Element;

public interface AnimationManager {
    void addElement(final Element element);
    boolean isAnimating();
    void recordPosition();
    void reset();
    void startAnimation();
    void updateElement(final Element element);
}
