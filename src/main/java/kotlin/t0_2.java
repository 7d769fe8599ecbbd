/*
 * Final, non-instantiable subclass of v0_2 adding no members.
 */
package kotlin;

@g0_2(
   d1 = {"kotlin/u0", "kotlin/v0"},
   d2 = {},
   k = 4,
   mv = {1, 8, 0}
)
public final class t0_2 extends v0_2 {
   private t0_2() {
      super();
   }
}
