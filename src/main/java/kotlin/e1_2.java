/*
 * Final, non-instantiable subclass of g1_2 adding no members.
 */
package kotlin;

@g0_2(
   d1 = {"kotlin/f1", "kotlin/g1"},
   d2 = {},
   k = 4,
   mv = {1, 8, 0}
)
public final class e1_2 extends g1_2 {
   private e1_2() {
      super();
   }
}
