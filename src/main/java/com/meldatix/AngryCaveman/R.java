package com.meldatix.AngryCaveman;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int arrow=0x7f020000;
        public static final int background1jp=0x7f020001;
        public static final int background2jp=0x7f020002;
        public static final int background3jp=0x7f020003;
        public static final int badcavegirl=0x7f020004;
        public static final int black=0x7f020005;
        public static final int cavecrash1=0x7f020006;
        public static final int cavemanducks=0x7f020007;
        public static final int cavemanmove=0x7f020008;
        public static final int club=0x7f020009;
        public static final int downbutt=0x7f02000a;
        public static final int downbutton=0x7f02000b;
        public static final int fire=0x7f02000c;
        public static final int goodcavegirl=0x7f02000d;
        public static final int ic_launcher=0x7f02000e;
        public static final int level1=0x7f02000f;
        public static final int level10=0x7f020010;
        public static final int level2=0x7f020011;
        public static final int level3=0x7f020012;
        public static final int level4=0x7f020013;
        public static final int level5=0x7f020014;
        public static final int level6=0x7f020015;
        public static final int level7=0x7f020016;
        public static final int level8=0x7f020017;
        public static final int level9=0x7f020018;
        public static final int levelsplash=0x7f020019;
        public static final int log=0x7f02001a;
        public static final int near=0x7f02001b;
        public static final int near2=0x7f02001c;
        public static final int near3=0x7f02001d;
        public static final int rock=0x7f02001e;
        public static final int rock2=0x7f02001f;
        public static final int spear=0x7f020020;
        public static final int splash=0x7f020021;
        public static final int turtle=0x7f020022;
        public static final int upbutt=0x7f020023;
        public static final int upbutton=0x7f020024;
        public static final int win=0x7f020025;
        public static final int wolf=0x7f020026;
    }
    public static final class id {
        public static final int Lin1=0x7f050000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int splash=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int defeatHer=0x7f040005;
        public static final int hello=0x7f040000;
        public static final int level=0x7f040002;
        public static final int nosave=0x7f040003;
        public static final int touchcontinue=0x7f040004;
    }
}
