/*
 * Holds int constants in nested holder classes whose private constructors block instantiation, so
 * every value is read statically as l_2.x_2.field. Most holders carry plain int values. j_2
 * instead pairs int arrays with small index constants: each group of indexes counts from zero to
 * one less than the length of one array, so an index names a slot in that array. Several array
 * entries repeat values from a_2, which ties the two holders together. Nothing here runs: the ints
 * are compile-time constants, with no shared state and no call order.
 */
package com.facebook.bolts;

/**
 * Resource ids of the bolts library.
 */
public final class l_2 {
    /**
     * Private, so l_2 only serves as a namespace for the nested holders, and each holder repeats
     * the same pattern.
     */
    private l_2() {
    }

    /**
     * Twelve values. c through h run consecutively from 2130969057 to 2130969062. a reappears in
     * j_2.a, c to h reappear in j_2.g, and b, i, j, k and l reappear in j_2.o.
     */
    public static final class a_2 {
        public static final int a = 2130968621;
        public static final int b = 2130969055;
        public static final int c = 2130969057;
        public static final int d = 2130969058;
        public static final int e = 2130969059;
        public static final int f = 2130969060;
        public static final int g = 2130969061;
        public static final int h = 2130969062;
        public static final int i = 2130969064;
        public static final int j = 2130969065;
        public static final int k = 2130969066;
        public static final int l = 2130969902;

        private a_2() {
        }
    }

    /**
     * Two pairs of neighbouring values: a and b differ by one, and so do c and d.
     */
    public static final class b_2 {
        public static final int a = 2131099675;
        public static final int b = 2131099676;
        public static final int c = 2131100379;
        public static final int d = 2131100380;

        private b_2() {
        }
    }

    /**
     * Two consecutive runs: a to g step by one from 2131165284 to 2131165290, then h to v step by
     * one from 2131165929 to 2131165943.
     */
    public static final class c_2 {
        public static final int a = 2131165284;
        public static final int b = 2131165285;
        public static final int c = 2131165286;
        public static final int d = 2131165287;
        public static final int e = 2131165288;
        public static final int f = 2131165289;
        public static final int g = 2131165290;
        public static final int h = 2131165929;
        public static final int i = 2131165930;
        public static final int j = 2131165931;
        public static final int k = 2131165932;
        public static final int l = 2131165933;
        public static final int m = 2131165934;
        public static final int n = 2131165935;
        public static final int o = 2131165936;
        public static final int p = 2131165937;
        public static final int q = 2131165938;
        public static final int r = 2131165939;
        public static final int s = 2131165940;
        public static final int t = 2131165941;
        public static final int u = 2131165942;
        public static final int v = 2131165943;

        private c_2() {
        }
    }

    /**
     * Twelve values a to l, each one above the last, from 2131231315 to 2131231326.
     */
    public static final class d_2 {
        public static final int a = 2131231315;
        public static final int b = 2131231316;
        public static final int c = 2131231317;
        public static final int d = 2131231318;
        public static final int e = 2131231319;
        public static final int f = 2131231320;
        public static final int g = 2131231321;
        public static final int h = 2131231322;
        public static final int i = 2131231323;
        public static final int j = 2131231324;
        public static final int k = 2131231325;
        public static final int l = 2131231326;

        private d_2() {
        }
    }

    /**
     * Declared in upper-case-first order, but by value the run starts at a (2131361807), climbs by
     * one through z (2131361832) and continues through A to G (2131361833 to 2131361839). From H
     * on the gaps widen, and the digit-suffixed names a0 to o0 hold the largest values, starting
     * at 2131362563, just above Z.
     */
    public static final class e_2 {
        public static final int A = 2131361833;
        public static final int B = 2131361834;
        public static final int C = 2131361835;
        public static final int D = 2131361836;
        public static final int E = 2131361837;
        public static final int F = 2131361838;
        public static final int G = 2131361839;
        public static final int H = 2131361851;
        public static final int I = 2131361853;
        public static final int J = 2131361854;
        public static final int K = 2131361860;
        public static final int L = 2131361861;
        public static final int M = 2131361892;
        public static final int N = 2131361908;
        public static final int O = 2131361964;
        public static final int P = 2131362024;
        public static final int Q = 2131362098;
        public static final int R = 2131362145;
        public static final int S = 2131362146;
        public static final int T = 2131362158;
        public static final int U = 2131362167;
        public static final int V = 2131362431;
        public static final int W = 2131362432;
        public static final int X = 2131362558;
        public static final int Y = 2131362561;
        public static final int Z = 2131362562;
        public static final int a = 2131361807;
        public static final int a0 = 2131362563;
        public static final int b = 2131361808;
        public static final int b0 = 2131362672;
        public static final int c = 2131361809;
        public static final int c0 = 2131362673;
        public static final int d = 2131361810;
        public static final int d0 = 2131362873;
        public static final int e = 2131361811;
        public static final int e0 = 2131362874;
        public static final int f = 2131361812;
        public static final int f0 = 2131362875;
        public static final int g = 2131361813;
        public static final int g0 = 2131362876;
        public static final int h = 2131361814;
        public static final int h0 = 2131362880;
        public static final int i = 2131361815;
        public static final int i0 = 2131362882;
        public static final int j = 2131361816;
        public static final int j0 = 2131362883;
        public static final int k = 2131361817;
        public static final int k0 = 2131362884;
        public static final int l = 2131361818;
        public static final int l0 = 2131362886;
        public static final int m = 2131361819;
        public static final int m0 = 2131362887;
        public static final int n = 2131361820;
        public static final int n0 = 2131362905;
        public static final int o = 2131361821;
        public static final int o0 = 2131362907;
        public static final int p = 2131361822;
        public static final int q = 2131361823;
        public static final int r = 2131361824;
        public static final int s = 2131361825;
        public static final int t = 2131361826;
        public static final int u = 2131361827;
        public static final int v = 2131361828;
        public static final int w = 2131361829;
        public static final int x = 2131361830;
        public static final int y = 2131361831;
        public static final int z = 2131361832;

        private e_2() {
        }
    }

    /**
     * Holds a single constant.
     */
    public static final class f_2 {
        public static final int a = 2131427389;

        private f_2() {
        }
    }

    /**
     * Seven values: b and c, d and e, and f and g form adjacent pairs, while a stands apart.
     */
    public static final class g_2 {
        public static final int a = 2131558439;
        public static final int b = 2131558637;
        public static final int c = 2131558638;
        public static final int d = 2131558650;
        public static final int e = 2131558651;
        public static final int f = 2131558655;
        public static final int g = 2131558656;

        private g_2() {
        }
    }

    /**
     * Holds a single constant.
     */
    public static final class h_2 {
        public static final int a = 2131886980;

        private h_2() {
        }
    }

    /**
     * Seven values in two groups: a to e lie between 2131952077 and 2131952085, and f and g are
     * adjacent at 2131952452 and 2131952453.
     */
    public static final class i_2 {
        public static final int a = 2131952077;
        public static final int b = 2131952078;
        public static final int c = 2131952080;
        public static final int d = 2131952083;
        public static final int e = 2131952085;
        public static final int f = 2131952452;
        public static final int g = 2131952453;

        private i_2() {
        }
    }

    /**
     * Arrays and zero-based index groups sit side by side. Adding or removing an array entry means
     * renumbering its index group, or the indexes stop matching the slots.
     */
    public static final class j_2 {
        /**
         * A to L give positions 0 to 11, one for each of the twelve entries of z.
         */
        public static final int A = 0;
        public static final int B = 1;
        public static final int C = 2;
        public static final int D = 3;
        public static final int E = 4;
        public static final int F = 5;
        public static final int G = 6;
        public static final int H = 7;
        public static final int I = 8;
        public static final int J = 9;
        public static final int K = 10;
        public static final int L = 11;
        /**
         * N and O reuse 0 and 1, sized for the two-entry array M. Equal values across groups are
         * expected, since each group indexes its own array.
         */
        public static final int N = 0;
        public static final int O = 1;
        /**
         * b to f index the five entries of a. For example a[e] (index 3) is 2130968621, the same
         * value as a_2.a.
         */
        public static final int b = 0;
        public static final int c = 1;
        public static final int d = 2;
        public static final int e = 3;
        public static final int f = 4;
        /**
         * h to n index the seven entries of g, positions 0 to 6.
         */
        public static final int h = 0;
        public static final int i = 1;
        public static final int j = 2;
        public static final int k = 3;
        public static final int l = 4;
        public static final int m = 5;
        public static final int n = 6;
        /**
         * p to y index the ten entries of o, positions 0 to 9.
         */
        public static final int p = 0;
        public static final int q = 1;
        public static final int r = 2;
        public static final int s = 3;
        public static final int t = 4;
        public static final int u = 5;
        public static final int v = 6;
        public static final int w = 7;
        public static final int x = 8;
        public static final int y = 9;
        /**
         * a[0] and M[0] hold the same value, 16843173.
         */
        public static final int[] a = {16843173, 16843551, 16844359, 2130968621, 2130969163};
        /**
         * The first six entries equal a_2.c through a_2.h in order. The last, 2130969063, has no
         * counterpart in a_2.
         */
        public static final int[] g = {2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062,
                2130969063};
        /**
         * Five values lead, followed by a_2.b, a_2.i, a_2.j, a_2.k and a_2.l.
         */
        public static final int[] o = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969055, 2130969064,
                2130969065, 2130969066, 2130969902};
        public static final int[] z = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051};
        public static final int[] M = {16843173, 16844052};

        private j_2() {
        }
    }
}
