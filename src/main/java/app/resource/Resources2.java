/*
 * Groups int values into nested holders (Attrs, Bools, Dimens, Drawables, Ids, Animators, Layouts,
 * Raws, Strings, Styleable) that callers read statically; no holder has methods or instances.
 * Styleable adds small int constants and int arrays, and several array entries repeat numbers
 * declared in Attrs, so those literals must change together. Apart from Ids.idCapP and the
 * Styleable arrays, every field is a compile-time constant.
 */
package app.resource;

/**
 * Final with a private constructor, so it acts only as a namespace for the nested holders and is
 * never instantiated or subclassed.
 */
final public class Resources2 {

	private Resources2() {
	}

	public static final class Attrs {
		/**
		 * Each value here is a constant expression, so classes compiled against it keep their own
		 * copy of the number; after changing one, every user must be recompiled or it keeps the
		 * old value. attrA also appears as the fourth entry of Styleable.attrsS.
		 */
		public static final int attrA=2130968621;
		/**
		 * attrB, attrJ, attrK and attrL appear in that order in Styleable.attrsUpG, after its five
		 * smaller entries.
		 */
		public static final int attrB=2130969055;
		/**
		 * attrC through attrI are seven consecutive numbers and form Styleable.attrsY exactly, in
		 * the same order.
		 */
		public static final int attrC=2130969057;
		public static final int attrD=2130969058;
		public static final int attrE=2130969059;
		public static final int attrF=2130969060;
		public static final int attrG=2130969061;
		public static final int attrH=2130969062;
		public static final int attrI=2130969063;
		public static final int attrJ=2130969064;
		public static final int attrK=2130969065;
		public static final int attrL=2130969066;
		/**
		 * attrM is repeated as the last entry of Styleable.attrsS.
		 */
		public static final int attrM=2130969163;
		public static final int attrN=2130969416;
		public static final int attrO=2130969597;
		/**
		 * attrO and attrP together are the whole of Styleable.attrsP, in this order.
		 */
		public static final int attrP=2130969649;
		/**
		 * attrQ is repeated as the last entry of Styleable.attrsUpG.
		 */
		public static final int attrQ=2130969902;

		/**
		 * The private constructor keeps this holder from being instantiated; the same pattern
		 * repeats in every nested class below.
		 */
		private Attrs() {
		}
	}
	public static final class Bools {
		public static final int boolA=2131099675;
		public static final int boolB=2131099676;
		public static final int boolC=2131100379;
		public static final int boolD=2131100380;
		public static final int boolE=2131100458;
		public static final int boolF=2131100460;

		private Bools() {
		}
	}
	/**
	 * dimenA to dimenG are seven consecutive numbers and dimenH to dimenV fifteen more; the two
	 * runs are separate in value.
	 */
	public static final class Dimens {
		public static final int dimenA=2131165284;
		public static final int dimenB=2131165285;
		public static final int dimenC=2131165286;
		public static final int dimenD=2131165287;
		public static final int dimenE=2131165288;
		public static final int dimenF=2131165289;
		public static final int dimenG=2131165290;
		public static final int dimenH=2131165929;
		public static final int dimenI=2131165930;
		public static final int dimenJ=2131165931;
		public static final int dimenK=2131165932;
		public static final int dimenL=2131165933;
		public static final int dimenM=2131165934;
		public static final int dimenN=2131165935;
		public static final int dimenO=2131165936;
		public static final int dimenP=2131165937;
		public static final int dimenQ=2131165938;
		public static final int dimenR=2131165939;
		public static final int dimenS=2131165940;
		public static final int dimenT=2131165941;
		public static final int dimenU=2131165942;
		public static final int dimenV=2131165943;

		private Dimens() {
		}
	}
	/**
	 * drawC through drawN are twelve consecutive numbers; drawA and drawB stand apart.
	 */
	public static final class Drawables {
		public static final int drawA=2131230864;
		public static final int drawB=2131231018;
		public static final int drawC=2131231315;
		public static final int drawD=2131231316;
		public static final int drawE=2131231317;
		public static final int drawF=2131231318;
		public static final int drawG=2131231319;
		public static final int drawH=2131231320;
		public static final int drawI=2131231321;
		public static final int drawJ=2131231322;
		public static final int drawK=2131231323;
		public static final int drawL=2131231324;
		public static final int drawM=2131231325;
		public static final int drawN=2131231326;

		private Drawables() {
		}
	}
	/**
	 * Source order does not follow numeric order: idA0 (2131362562) is listed before idA
	 * (2131361807), so neighbours in the file need not have neighbouring values.
	 */
	public static final class Ids {

		public static final int idA0=2131362562;
		public static final int idA=2131361807;
		public static final int idB0=2131362563;
		public static final int idB=2131361808;
		public static final int idC0=2131362672;
		public static final int idC=2131361809;
		public static final int idCapA=2131361833;
		public static final int idCapB=2131361834;
		public static final int idCapC=2131361835;
		public static final int idCapD=2131361836;
		public static final int idCapE=2131361837;
		public static final int idCapF=2131361838;
		public static final int idCapG=2131361839;
		public static final int idCapH=2131361851;
		public static final int idCapI=2131361853;
		public static final int idCapJ=2131361854;
		public static final int idCapK=2131361860;
		public static final int idCapL=2131361861;
		public static final int idCapM=2131361892;
		public static final int idCapN=2131361908;
		public static final int idCapO=2131361964;
		/**
		 * idCapP is a blank final set in the static block below, so unlike its neighbours it is
		 * not a compile-time constant: it cannot serve as a switch case label, and other classes
		 * read it at run time once Ids is initialized instead of copying the number.
		 */
		public static final int idCapP;
		public static final int idCapQ=2131362024;
		public static final int idCapR=2131362098;
		public static final int idCapS=2131362145;
		public static final int idCapT=2131362146;
		public static final int idCapU=2131362158;
		public static final int idCapV=2131362167;
		public static final int idCapW=2131362431;
		public static final int idCapX=2131362432;
		public static final int idCapY=2131362558;
		public static final int idCapZ=2131362561;
		public static final int idD0=2131362673;
		public static final int idD=2131361810;
		public static final int idE0=2131362873;
		public static final int idE=2131361811;
		public static final int idF0=2131362874;
		public static final int idF=2131361812;
		public static final int idG0=2131362875;
		public static final int idG=2131361813;
		public static final int idH0=2131362876;
		public static final int idH=2131361814;
		public static final int idI0=2131362877;
		public static final int idI=2131361815;
		public static final int idJ0=2131362878;
		public static final int idJ=2131361816;
		public static final int idK0=2131362879;
		public static final int idK=2131361817;
		public static final int idL0=2131362880;
		public static final int idL=2131361818;
		public static final int idM0=2131362881;
		public static final int idM=2131361819;
		public static final int idN0=2131362882;
		public static final int idN=2131361820;
		public static final int idO0=2131362883;
		public static final int idO=2131361821;
		public static final int idP0=2131362884;
		public static final int idP=2131361822;
		public static final int idQ0=2131362885;
		public static final int idQ=2131361823;
		public static final int idR0=2131362886;
		public static final int idR=2131361824;
		public static final int idS0=2131362887;
		public static final int idS=2131361825;
		public static final int idT0=2131362905;
		public static final int idT=2131361826;
		public static final int idU0=2131362907;
		public static final int idU=2131361827;
		public static final int idV0=2131363226;
		public static final int idV=2131361828;
		public static final int idW=2131361829;
		public static final int idX=2131361830;
		public static final int idY=2131361831;
		public static final int idZ=2131361832;

		static {
			// The only assignment to idCapP; a blank static final must be assigned exactly once in
			// static initialization, so removing this line or adding a second assignment fails to
			// compile.
			idCapP=2131361973;
		}

		private Ids() {
		}
	}
	public static final class Animators {
		public static final int animA=2131427389;

		private Animators() {
		}
	}
	/**
	 * layoutB and layoutC, layoutD and layoutE, and layoutF and layoutG are three consecutive
	 * pairs.
	 */
	public static final class Layouts {
		public static final int layoutA=2131558439;
		public static final int layoutB=2131558637;
		public static final int layoutC=2131558638;
		public static final int layoutD=2131558650;
		public static final int layoutE=2131558651;
		public static final int layoutF=2131558655;
		public static final int layoutG=2131558656;

		private Layouts() {
		}
	}
	public static final class Raws {
		public static final int rawA=2131886980;

		private Raws() {
		}
	}
	public static final class Strings {
		public static final int stringA=2131952077;
		public static final int stringB=2131952078;
		public static final int stringC=2131952080;
		public static final int stringD=2131952083;
		public static final int stringE=2131952085;
		public static final int stringF=2131952452;
		public static final int stringG=2131952453;

		private Strings() {
		}
	}
	/**
	 * Holds two kinds of members: small int constants and int arrays whose larger entries repeat
	 * values from Attrs.
	 */
	public static final class Styleable {
		/**
		 * Unlike the numbers in the other holders, these are small values from 0x0 to 0xb written
		 * in hex; eleven fields are 0x0 and many others repeat, so comparing two of these
		 * constants cannot tell them apart.
		 */
		public static final int idxUpH=0x0;
		public static final int idxB=0x0;
		public static final int idxI=0x0;
		public static final int idxQ=0x0;
		public static final int idxT=0x0;
		public static final int idxZ=0x0;
		public static final int idxL=0x0;
		public static final int idxI0=0x0;
		public static final int idxF0=0x0;
		public static final int idxUpA=0x1;
		public static final int idxUpI=0x1;
		public static final int idxC=0x1;
		public static final int idxJ=0x1;
		public static final int idxM=0x1;
		public static final int idxR=0x1;
		public static final int idxU=0x1;
		public static final int idxUpT=0x1;
		public static final int idxG0=0x1;
		public static final int idxJ0=0x1;
		public static final int idxN0=0x5;
		public static final int idxK0=0x2;
		public static final int idxUpU=0x2;
		public static final int idxO=0x3;
		public static final int idxUpJ=0x2;
		public static final int idxUpV=0x3;
		public static final int idxM0=0x4;
		public static final int idxUpK=0x3;
		public static final int idxUpW=0x4;
		public static final int idxG=0x5;
		public static final int idxL0=0x3;
		public static final int idxN=0x2;
		public static final int idxF=0x4;
		public static final int idxUpX=0x5;
		public static final int idxUpB=0x2;
		public static final int idxUpD=0x4;
		public static final int idxUpF=0x6;
		public static final int idxUpL=0x4;
		public static final int idxUpY=0x6;
		public static final int idxA0=0x8;
		public static final int idxUpC=0x3;
		public static final int idxE=0x3;
		public static final int idxUpE=0x5;
		public static final int idxUpM=0x5;
		public static final int idxUpZ=0x7;
		public static final int idxB0=0x9;
		public static final int idxD=0x2;
		public static final int idxUpN=0x6;
		public static final int idxUpS=0x0;
		public static final int idxUpO=0x7;
		public static final int idxC0=0xa;
		public static final int idxD0=0xb;
		public static final int idxP0=0x0;
		public static final int idxUpP=0x8;
		public static final int idxUpQ=0x9;
		public static final int idxV=0x2;
		public static final int idxW=0x3;
		public static final int idxX=0x4;
		/**
		 * These arrays are not constants: each is built when Styleable is first initialized, and
		 * final fixes only which array a field refers to. Every array lists its entries in
		 * ascending order, so an insertion shifts the positions of all later entries. The comma
		 * before each closing brace is legal and adds no element. attrsA and attrsH0 hold the same
		 * six values in two separate arrays.
		 */
		public static final int[] attrsA={
			16843036, 16843156, 16843157, 16843158, 16843532, 16843533 ,  };public static final int[] attrsE0={
			16843173, 16844052 ,  };public static final int[] attrsH={
			16842960, 16843161 ,  };public static final int[] attrsH0={
			16843036, 16843156, 16843157, 16843158, 16843532, 16843533 ,  };public static final int[] attrsK={
			16843161, 16843849, 16843850, 16843851 ,  };public static final int[] attrsO0={
			16843161 ,  };public static final int[] attrsP={
			2130969597, 2130969649 ,  };public static final int[] attrsR={
			16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 ,  };public static final int[] attrsS={
			16843173, 16843551, 16844359, 2130968621, 2130969163 ,  };public static final int[] attrsUpG={
			16844082, 16844083, 16844095, 16844143, 16844144, 2130969055, 2130969064, 2130969065, 2130969066, 2130969902 ,  };public static final int[] attrsY={
			2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063 ,  };

		private Styleable() {
		}
	}
}
