package cn.org.bjca.crypto.ec.wtnaf;

import java.math.BigInteger;

/**
 * Multiplies points on Koblitz curves over F2m by expanding the scalar into width-4 tau-adic NAF
 * digits and evaluating them against a table of precomputed points.
 */
public final class WTauNafMultiplier implements ECMultiplier
{
    /**
     * Multiplies <code>p</code> by <code>k</code> using the width-4 <code>&tau;</code>-adic
     * NAF method.
     * @param p The F2mPoint to multiply.
     * @param k The element by which to multiply <code>p</code>.
     */
    private static F2mPoint wTauMultiply(F2mPoint p, ZTauElement k, PreCompInfo preCompInfo, byte a, byte mu)
    {
        byte curveA = a;
        byte width = 4;

        //
        // Split k into an array of u[i]'s with k = u[l]*tau^l + ... + u[1]*tau + u[0].
        //
        byte[] u;

        // The digit representatives depend on the curve coefficient a, so ALPHA_0 is used for a ==
        // 0 and ALPHA_1 otherwise. 16 is 2^width with width 4.
        if (curveA == 0)
        {
            u = Tnaf.tauAdicNaf(mu, k, width,
                BigInteger.valueOf(16), Tnaf.getTw(mu, width), Tnaf.ALPHA_0);
        }
        else
        {
            u = Tnaf.tauAdicNaf(mu, k, width,
                BigInteger.valueOf(16), Tnaf.getTw(mu, width), Tnaf.ALPHA_1);
        }

        //
        // Compute the pre-computated values.
        // 

        byte b = ((F2mCurve)p.getCurve()).coeffA.toBigInteger().byteValue();

        F2mPoint[] pu = null;

        // The first call computes the table and stores it on p. Later calls reuse it only when the
        // caller passes that PrecompTable back in.
        if (preCompInfo != null
            && preCompInfo instanceof PrecompTable)
        {
            pu = ((PrecompTable) preCompInfo).getPoints();
        }
        else
        {
            pu = Tnaf.computePreComp(p, b);

            p.setPreCompInfo(new PrecompTable(pu));
        }

        //
        // Compute the result.
        //
        F2mPoint q = (F2mPoint)p.getCurve().getInfinity();

        // Runs Horner's rule from the most significant digit down: apply Frobenius (multiply by
        // tau), then add or subtract the entry for |u[i]|. For digits u[1]=1, u[0]=-1 this gives
        // tau(P) - pu[1]. The table must cover every digit magnitude that tauAdicNaf returns.
        for (int i = u.length - 1; i >= 0; i--)
        {
            q = Tnaf.frobenius(q);

            if (u[i] != 0)
            {
                if (u[i] > 0)
                {
                    q = q.add(pu[u[i]]);
                }
                else
                {
                    // u[i] < 0
                    q = q.subtract(pu[-u[i]]);
                }
            }
        }

        return q;
    }

    /**
     * Multiplies <code>p</code> by the integer given as <code>&tau;</code>-adic NAF digits.
     * @param p The F2mPoint to multiply.
     * @param u The <code>byte</code> array which reps the integer by which to multiply <code>p</code>.
     */
    private static F2mPoint wTauMultiplyBytes(F2mPoint p, byte[] u, PreCompInfo preCompInfo)
    {
        byte b = ((F2mCurve)p.getCurve()).coeffA.toBigInteger().byteValue();
        F2mPoint[] pu = null;

        if (preCompInfo != null
            && preCompInfo instanceof PrecompTable)
        {
            pu = ((PrecompTable) preCompInfo).getPoints();
        }
        else
        {
            pu = Tnaf.computePreComp(p, b);

            p.setPreCompInfo(new PrecompTable(pu));
        }     

        //
        // Compute the result.
        //
        F2mPoint q = (F2mPoint)p.getCurve().getInfinity();

        for (int i = u.length - 1; i >= 0; i--)
        {
            q = Tnaf.frobenius(q);

            if (u[i] != 0)
            {
                if (u[i] > 0)
                {
                    q = q.add(pu[u[i]]);
                }
                else
                {
                    // u[i] < 0
                    q = q.subtract(pu[-u[i]]);
                }
            }
        }

        return q;
    }

    @Override
    public final ECPoint multiply(ECPoint point, BigInteger k, PreCompInfo preCompInfo) 
    {
        // Frobenius and the tau-adic expansion are defined only for binary-field points, so
        // anything else is rejected before any cast.
        if (!(point instanceof F2mPoint))
        {
            throw new IllegalArgumentException("Only ECPoint.F2m can be " +
                "used in WTauNafMultiplier");
        }

        F2mPoint p = (F2mPoint)point;
        F2mCurve curve = (F2mCurve)p.getCurve();
        int m = curve.getM();
        // The coefficient a is narrowed to a byte. The digit choice below only tests it against 0.
        byte a = curve.coeffA.toBigInteger().byteValue();
        byte mu = curve.getMu();
        // Reduces k to an element of Z[tau] before expansion, which keeps the digit string short.
        ZTauElement rho = Tnaf.partModReduction(k, m, a, curve.getOrder(), mu, (byte) 10);

        byte[] u;

        if (a == 0)
        {
            u = Tnaf.tauAdicNaf(mu, rho, (byte) 4,
                BigInteger.valueOf(16), Tnaf.getTw(mu, 4), Tnaf.ALPHA_0);
        }
        else
        {
            u = Tnaf.tauAdicNaf(mu, rho, (byte) 4,
                BigInteger.valueOf(16), Tnaf.getTw(mu, 4), Tnaf.ALPHA_1);
        }

        return wTauMultiplyBytes(p, u, preCompInfo);
    }

}
