/*
 * Interpolator that maps inputs strictly between 0 and 1 linearly between evenly spaced key
 * values. Inputs at or below 0 give 0, and inputs at or above 1 give 1, whatever the end keys are.
 * At least two key values are needed.
 */
package app.imagecache.animation;

import android.view.animation.Interpolator;

public abstract class PiecewiseInterpolator implements Interpolator  {
  private final float[] keyValues;
  private final float stepSize;

  public PiecewiseInterpolator(float[] keyValues) {
    this.keyValues = keyValues;
    this.stepSize = 1f / (this.keyValues.length - 1);
  }

  @Override
  public float getInterpolation(float input) {
    if (input >= 1.0f) {
      return 1.0f;
    } else if (input <= 0.0f) {
      return 0f;
    } else {
      // The min keeps position at most length-2, so position+1 stays in range. For example, keys
      // {0, 0.2, 1} give stepSize 0.5, and input 0.75 gives position 1, weight 0.5 and result
      // 0.2+0.5*0.8=0.6.
      int position = Math.min((int) (input * (keyValues.length - 1)),
          keyValues.length - 2);
      float quantized = position * stepSize;
      float diff = input - quantized;
      float weight = diff / stepSize;
      return keyValues[position] + weight * (keyValues[position + 1] - keyValues[position]);
    }
  }
}
