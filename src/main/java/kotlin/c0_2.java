/*
 * Non-instantiable facade: each of its three static methods passes its arguments unchanged to d0_2
 * or e0_2 and returns that result.
 */
package kotlin;

@g0_2(
   d1 = {"kotlin/d0", "kotlin/e0"},
   d2 = {},
   k = 4,
   mv = {1, 8, 0}
)
public final class c0_2 extends e0_2 {
   private c0_2() {
      super();
   }

   @k7.d_2
   public static b0_2 b(@k7.d_2 f0_2 option, @k7.d_2 p5.a_2 factory) {
      return d0_2.b(option, factory);
   }

   @k7.d_2
   public static b0_2 c(@k7.d_2 p5.a_2 factory) {
      return d0_2.c(factory);
   }

   @k7.d_2
   public static b0_2 e(Object value) {
      return e0_2.e(value);
   }
}
