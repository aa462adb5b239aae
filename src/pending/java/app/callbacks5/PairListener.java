/*
 * Callback receiving two Pair.Entry values through onPairChanged.
 */
package app.callbacks5;

import kotlin.Pair;

public abstract interface PairListener
{
  public abstract void onPairChanged(Pair.Entry paramEntry1, Pair.Entry paramEntry2);
}
