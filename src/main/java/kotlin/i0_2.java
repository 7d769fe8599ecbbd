/*
 * Final, non-instantiable subclass of n0_2 adding no members.
 */
package kotlin;

@g0_2(
   d1 = {"kotlin/j0", "kotlin/k0", "kotlin/l0", "kotlin/m0", "kotlin/n0"},
   d2 = {},
   k = 4,
   mv = {1, 8, 0}
)
public final class i0_2 extends n0_2 {
   private i0_2() {
      super();
   }
}
