/*
 * Holds fixed int constants, grouped by kind into nested holders for ids, styles, strings and
 * integers, with no behavior of its own. Each value is a compile-time constant, so code that uses
 * one has the literal copied in when compiled and must be recompiled to see a change.
 */
package app.resources;

/**
 * The private constructor and final modifier make the class a pure namespace that is never
 * instantiated or extended.
 */
public final class AppResources {
    private AppResources() { }

    /**
     * Each nested holder repeats the same private-constructor pattern, so only its static fields
     * are usable.
     */
    public static final class Ids {
        private Ids() { }

        /**
         * viewIdA through secondaryViewIdF are 32 consecutive values, each one greater than the
         * last: viewIdA is 2131361808 and secondaryViewIdF is 2131361808 plus 31, which is
         * 2131361839. Nothing here relies on that run, so treat each value on its own rather than
         * deriving one from another.
         */
        public static final int viewIdA = 2131361808;
        public static final int viewIdB = 2131361809;
        public static final int viewIdC = 2131361810;
        public static final int viewIdD = 2131361811;
        public static final int viewIdE = 2131361812;
        public static final int viewIdF = 2131361813;
        public static final int viewIdG = 2131361814;
        public static final int viewIdH = 2131361815;
        public static final int viewIdI = 2131361816;
        public static final int viewIdJ = 2131361817;
        public static final int viewIdK = 2131361818;
        public static final int viewIdL = 2131361819;
        public static final int viewIdM = 2131361820;
        public static final int viewIdN = 2131361821;
        public static final int viewIdO = 2131361822;
        public static final int viewIdP = 2131361823;
        public static final int viewIdQ = 2131361824;
        public static final int viewIdR = 2131361825;
        public static final int viewIdS = 2131361826;
        public static final int viewIdT = 2131361827;
        public static final int viewIdU = 2131361828;
        public static final int viewIdV = 2131361829;
        public static final int viewIdW = 2131361830;
        public static final int viewIdX = 2131361831;
        public static final int viewIdY = 2131361832;
        public static final int viewIdZ = 2131361833;
        public static final int secondaryViewIdA = 2131361834;
        public static final int secondaryViewIdB = 2131361835;
        public static final int secondaryViewIdC = 2131361836;
        public static final int secondaryViewIdD = 2131361837;
        public static final int secondaryViewIdE = 2131361838;
        public static final int secondaryViewIdF = 2131361839;
        /**
         * From here the values are no longer adjacent, so the consecutive run ends at
         * secondaryViewIdF.
         */
        public static final int secondaryViewIdG = 2131361884;
        public static final int secondaryViewIdH = 2131361975;
        public static final int secondaryViewIdI = 2131361980;
        public static final int secondaryViewIdJ = 2131362135;
        public static final int secondaryViewIdK = 2131362162;
        public static final int secondaryViewIdL = 2131363248;
    }

    /**
     * styleA and styleB differ by two while styleB and styleC differ by one, so the three are not
     * evenly spaced.
     */
    public static final class Styles {
        private Styles() { }

        public static final int styleA = 2131951905;
        public static final int styleB = 2131951907;
        public static final int styleC = 2131951908;
    }

    /**
     * Values rise in declaration order but with uneven gaps, for example stringA and stringB
     * differ by one while stringB and stringC differ by 49.
     */
    public static final class Strings {
        private Strings() { }

        public static final int stringA = 2131886188;
        public static final int stringB = 2131886189;
        public static final int stringC = 2131886238;
        public static final int stringD = 2131886239;
        public static final int stringE = 2131886248;
        public static final int stringF = 2131886310;
        public static final int stringG = 2131886311;
        public static final int stringH = 2131886461;
        public static final int stringI = 2131886469;
        public static final int stringJ = 2131886474;
        public static final int stringK = 2131886475;
        public static final int stringL = 2131886578;
        public static final int stringM = 2131886579;
        public static final int stringN = 2131886592;
        public static final int stringO = 2131886982;
        public static final int stringP = 2131886983;
        public static final int stringQ = 2131886985;
    }

    /**
     * integerA and integerB are adjacent, differing by one.
     */
    public static final class Integers {
        private Integers() { }

        public static final int integerA = 2131100625;
        public static final int integerB = 2131100626;
    }
}
