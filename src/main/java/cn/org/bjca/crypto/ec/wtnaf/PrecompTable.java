/*
 * Holds an array of precomputed F2mPoints, which WTauNafMultiplier reads back through getPoints
 * instead of recomputing them for the same point.
 */
package cn.org.bjca.crypto.ec.wtnaf;

public final class PrecompTable implements PreCompInfo
{
    private F2mPoint[] points = null;

    public PrecompTable(F2mPoint[] points)
	{
		this.points = points;
	}
    /**
     * @return an array of pre-computed F2mPoints.
     */
    public final F2mPoint[] getPoints()
    {
        return points;
    }
}
