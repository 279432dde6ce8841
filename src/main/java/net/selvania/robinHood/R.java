package net.selvania.robinHood;

public final class R {
	public static final class attr {
	}
	public static final class drawable {
		public static final int arbrecible=0x7f020000;
		public static final int archer31=0x7f020001;
		public static final int cible800=0x7f020002;
		public static final int e1=0x7f020003;
		public static final int e2=0x7f020004;
		public static final int fleche200=0x7f020005;
		public static final int flecheplante=0x7f020006;
		public static final int flechevole=0x7f020007;
		public static final int fondciel=0x7f020008;
		public static final int foret=0x7f020009;
		public static final int icon=0x7f02000a;
		public static final int piaf=0x7f02000b;
		public static final int planche=0x7f02000c;
		public static final int planche3=0x7f02000d;
		public static final int soucheres=0x7f02000e;
		public static final int vert=0x7f02000f;
	}
	public static final class layout {
		public static final int main=0x7f030000;
	}
	public static final class string {
		public static final int app_name=0x7f040001;
		public static final int hello=0x7f040000;
	}
}
