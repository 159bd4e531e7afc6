/*
 * Holds two kinds of constants: int fields that give zero-based positions inside attribute id
 * arrays, and int arrays that list attribute ids. Each array keeps its ids in ascending order, so
 * reordering an array would shift what an index field refers to. Many ids appear in more than one
 * array at different positions, so an index means something only against its own array. The int
 * fields are compile-time constants, copied into the classes that read them, while the arrays are
 * read at run time.
 */
package resources;

/**
 * Styleable attribute arrays and the indices into them.
 */
public final class StyleableIds {
    /**
     * Index 32 lies inside only the two arrays here with more than 32 entries: attrsT with 42 and
     * attrss4 with 65.
     */
    public static final int attrA0 = 32;
    public static final int attrA1 = 1;
    public static final int attrA2 = 6;
    public static final int attrA3 = 2;
    public static final int attrA4 = 7;
    public static final int attrA5 = 61;
    /**
     * Zero selects the first entry of whichever array this index is used with. Many fields below
     * also hold 0 or 1, and the value by itself does not say which array it indexes. Because it is
     * a compile-time constant, code that reads it gets the value copied in when compiled, so a
     * change needs that code rebuilt.
     */
    public static final int attrB = 0;
    public static final int attrB0 = 33;
    public static final int attrB2 = 7;
    public static final int attrB4 = 8;
    public static final int attrB5 = 62;
    public static final int attrC = 1;
    public static final int attrC0 = 34;
    public static final int attrC1 = 0;
    public static final int attrC2 = 8;
    public static final int attrC3 = 0;
    public static final int attrC4 = 9;
    public static final int attrC5 = 63;
    public static final int attrD = 2;
    public static final int attrD0 = 35;
    public static final int attrD2 = 9;
    public static final int attrD3 = 1;
    /**
     * 64 is the largest index in the class. Of the arrays here, only attrss4, with 65 entries, has
     * a position 64.
     */
    public static final int attrD4 = 10;
    public static final int attrD5 = 64;
    public static final int attrE = 3;
    public static final int attrE0 = 36;
    public static final int attrE1 = 0;
    public static final int attrE3 = 2;
    public static final int attrE4 = 11;
    public static final int attrF = 4;
    public static final int attrF0 = 37;
    public static final int attrF1 = 1;
    public static final int attrF2 = 0;
    public static final int attrF3 = 3;
    public static final int attrF4 = 12;
    /**
     * Fields that share a suffix do not form one run of values: attrA5 to attrD5 are 61 to 64, yet
     * this one is 0.
     */
    public static final int attrF5 = 0;
    public static final int attrG = 5;
    public static final int attrG0 = 39;
    public static final int attrG2 = 1;
    public static final int attrG3 = 4;
    public static final int attrG4 = 13;
    public static final int attrG5 = 1;
    public static final int attrH = 6;
    public static final int attrH0 = 40;
    public static final int attrH1 = 0;
    public static final int attrH3 = 5;
    public static final int attrH4 = 14;
    public static final int attrH5 = 2;
    public static final int attrI = 7;
    public static final int attrI0 = 41;
    public static final int attrI1 = 1;
    public static final int attrI2 = 0;
    public static final int attrI3 = 6;
    public static final int attrI4 = 15;
    public static final int attrJ = 8;
    public static final int attrJ1 = 2;
    public static final int attrJ2 = 1;
    public static final int attrJ3 = 7;
    public static final int attrJ4 = 16;
    public static final int attrK = 9;
    /**
     * Fields are ordered by name, uppercase letters before lowercase, not by value or by array, so
     * adjacent fields need not index the same array.
     */
    public static final int attrK0 = 0;
    public static final int attrK3 = 8;
    public static final int attrK4 = 17;
    public static final int attrL = 10;
    public static final int attrL0 = 1;
    public static final int attrL1 = 0;
    public static final int attrL2 = 0;
    public static final int attrL3 = 9;
    public static final int attrL4 = 18;
    public static final int attrM = 11;
    public static final int attrM0 = 2;
    public static final int attrM2 = 1;
    public static final int attrM3 = 10;
    public static final int attrM4 = 19;
    public static final int attrN = 12;
    public static final int attrN0 = 3;
    public static final int attrN1 = 0;
    public static final int attrN3 = 11;
    public static final int attrN4 = 20;
    public static final int attrO = 13;
    public static final int attrO0 = 4;
    public static final int attrO1 = 1;
    public static final int attrO2 = 0;
    public static final int attrO3 = 12;
    public static final int attrO4 = 21;
    public static final int attrP = 14;
    public static final int attrP0 = 5;
    public static final int attrP1 = 2;
    public static final int attrP2 = 1;
    public static final int attrP3 = 13;
    public static final int attrP4 = 22;
    public static final int attrQ = 15;
    public static final int attrQ0 = 6;
    public static final int attrQ1 = 3;
    public static final int attrQ2 = 2;
    public static final int attrQ3 = 14;
    public static final int attrQ4 = 23;
    public static final int attrR = 16;
    public static final int attrR1 = 4;
    public static final int attrR3 = 15;
    public static final int attrR4 = 24;
    public static final int attrS = 17;
    public static final int attrS0 = 0;
    public static final int attrS1 = 5;
    public static final int attrS2 = 0;
    public static final int attrS3 = 16;
    public static final int attrS4 = 25;
    public static final int attrT0 = 1;
    public static final int attrT1 = 6;
    public static final int attrT2 = 1;
    public static final int attrT3 = 17;
    public static final int attrT4 = 26;
    public static final int attrU = 0;
    public static final int attrU1 = 7;
    public static final int attrU2 = 2;
    public static final int attrU3 = 18;
    public static final int attrU4 = 27;
    public static final int attrV = 1;
    public static final int attrV0 = 0;
    public static final int attrV1 = 8;
    public static final int attrV3 = 19;
    public static final int attrV4 = 28;
    public static final int attrW = 2;
    public static final int attrW0 = 1;
    public static final int attrW1 = 9;
    public static final int attrW2 = 0;
    public static final int attrW3 = 20;
    public static final int attrW4 = 29;
    public static final int attrX = 3;
    public static final int attrX0 = 2;
    public static final int attrX1 = 10;
    public static final int attrX2 = 1;
    public static final int attrX3 = 21;
    public static final int attrX4 = 30;
    public static final int attrY = 4;
    public static final int attrY1 = 11;
    public static final int attrY2 = 2;
    public static final int attrY3 = 22;
    public static final int attrY4 = 31;
    public static final int attrZ = 5;
    public static final int attrZ0 = 0;
    public static final int attrZ1 = 12;
    public static final int attrZ3 = 23;
    public static final int attrZ4 = 32;
    public static final int attra0 = 6;
    public static final int attra1 = 1;
    public static final int attra2 = 13;
    public static final int attra3 = 0;
    public static final int attra4 = 24;
    public static final int attra5 = 33;
    public static final int attrb = 0;
    public static final int attrb0 = 7;
    public static final int attrb1 = 2;
    public static final int attrb2 = 14;
    public static final int attrb4 = 25;
    public static final int attrb5 = 34;
    public static final int attrc = 1;
    public static final int attrc0 = 8;
    public static final int attrc1 = 3;
    public static final int attrc2 = 15;
    public static final int attrc3 = 0;
    public static final int attrc5 = 35;
    public static final int attrd = 2;
    public static final int attrd0 = 9;
    public static final int attrd1 = 4;
    public static final int attrd2 = 16;
    public static final int attrd4 = 0;
    public static final int attrd5 = 36;
    public static final int attre = 3;
    public static final int attre0 = 10;
    public static final int attre1 = 5;
    /**
     * Index 19 is one past the end of viewAttrs, whose 19 entries use positions 0 to 18. The only
     * arrays long enough for it are attrsT, attrsY0, attrsM1, attrsB3 and attrss4.
     */
    public static final int attre2 = 19;
    public static final int attre3 = 0;
    public static final int attre4 = 1;
    public static final int attre5 = 37;
    public static final int attrf = 4;
    public static final int attrf0 = 11;
    public static final int attrf1 = 6;
    public static final int attrf2 = 20;
    public static final int attrf3 = 1;
    public static final int attrf4 = 2;
    public static final int attrf5 = 38;
    public static final int attrg = 5;
    public static final int attrg0 = 12;
    public static final int attrg1 = 7;
    public static final int attrg3 = 2;
    public static final int attrg4 = 3;
    public static final int attrg5 = 39;
    public static final int attrh = 6;
    public static final int attrh0 = 13;
    public static final int attrh1 = 8;
    public static final int attrh2 = 0;
    public static final int attrh3 = 3;
    public static final int attrh4 = 4;
    public static final int attrh5 = 40;
    public static final int attri = 7;
    public static final int attri0 = 14;
    public static final int attri1 = 9;
    public static final int attri2 = 1;
    public static final int attri3 = 4;
    public static final int attri4 = 5;
    public static final int attri5 = 41;
    public static final int attrj0 = 15;
    public static final int attrj1 = 10;
    public static final int attrj2 = 2;
    public static final int attrj3 = 5;
    public static final int attrj4 = 6;
    public static final int attrj5 = 42;
    public static final int attrk = 0;
    public static final int attrk0 = 16;
    public static final int attrk1 = 11;
    public static final int attrk3 = 6;
    public static final int attrk4 = 7;
    public static final int attrk5 = 43;
    public static final int attrl = 1;
    public static final int attrl0 = 17;
    public static final int attrl1 = 12;
    public static final int attrl2 = 1;
    public static final int attrl3 = 7;
    public static final int attrl4 = 8;
    public static final int attrl5 = 44;
    public static final int attrm = 2;
    public static final int attrm0 = 18;
    public static final int attrm1 = 13;
    public static final int attrm2 = 2;
    public static final int attrm3 = 8;
    public static final int attrm4 = 9;
    public static final int attrm5 = 45;
    public static final int attrn0 = 19;
    public static final int attrn1 = 14;
    public static final int attrn2 = 3;
    public static final int attrn3 = 9;
    public static final int attrn4 = 10;
    public static final int attrn5 = 46;
    public static final int attro = 0;
    public static final int attro0 = 20;
    public static final int attro1 = 15;
    public static final int attro2 = 4;
    public static final int attro4 = 12;
    public static final int attro5 = 47;
    public static final int attrp = 1;
    public static final int attrp0 = 21;
    public static final int attrp1 = 16;
    public static final int attrp2 = 6;
    public static final int attrp3 = 0;
    public static final int attrp4 = 14;
    public static final int attrp5 = 48;
    public static final int attrq = 2;
    public static final int attrq0 = 22;
    public static final int attrq1 = 17;
    public static final int attrq2 = 7;
    public static final int attrq3 = 1;
    public static final int attrq5 = 49;
    public static final int attrr = 3;
    public static final int attrr0 = 23;
    public static final int attrr1 = 18;
    public static final int attrr2 = 8;
    public static final int attrr3 = 2;
    public static final int attrr4 = 0;
    public static final int attrr5 = 50;
    public static final int attrs = 4;
    public static final int attrs0 = 24;
    public static final int attrs1 = 19;
    public static final int attrs2 = 9;
    public static final int attrs3 = 3;
    public static final int attrs5 = 51;
    public static final int attrt = 5;
    public static final int attrt0 = 25;
    /**
     * 20 is the last position of attrsM1's 21 entries. It is also valid in attrsT, attrsY0,
     * attrsB3 and attrss4.
     */
    public static final int attrt1 = 20;
    public static final int attrt3 = 4;
    public static final int attrt4 = 0;
    public static final int attrt5 = 52;
    public static final int attru = 6;
    public static final int attru0 = 26;
    public static final int attru1 = 21;
    public static final int attru2 = 0;
    public static final int attru3 = 5;
    public static final int attru4 = 1;
    public static final int attru5 = 53;
    public static final int attrv = 7;
    public static final int attrv0 = 27;
    public static final int attrv2 = 1;
    public static final int attrv3 = 6;
    public static final int attrv4 = 2;
    public static final int attrv5 = 54;
    public static final int attrw = 8;
    public static final int attrw0 = 28;
    public static final int attrw1 = 0;
    public static final int attrw2 = 2;
    public static final int attrw3 = 7;
    public static final int attrw4 = 3;
    /**
     * 57 is past position 41, the end of attrsT, so among these arrays only attrss4 has this
     * position.
     */
    public static final int attrw5 = 57;
    public static final int attrx = 9;
    public static final int attrx0 = 29;
    public static final int attrx1 = 1;
    public static final int attrx2 = 3;
    public static final int attrx4 = 4;
    public static final int attrx5 = 58;
    public static final int attry = 10;
    public static final int attry0 = 30;
    public static final int attry2 = 4;
    public static final int attry3 = 0;
    public static final int attry4 = 5;
    public static final int attry5 = 59;
    public static final int attrz = 11;
    public static final int attrz0 = 31;
    public static final int attrz1 = 0;
    public static final int attrz2 = 5;
    public static final int attrz3 = 1;
    public static final int attrz4 = 6;
    /**
     * Used as a subscript into an array with 60 or fewer entries, this value would throw
     * ArrayIndexOutOfBoundsException. attrss4 is the one array here long enough for it.
     */
    public static final int attrz5 = 60;
    /**
     * Eight ascending ids, so valid positions are 0 to 7. Its first id and 2130969077, at
     * positions 0 and 3 here, also appear in attrsM1 at positions 0 and 9.
     */
    public static final int[] themeAttrs = {
            16842964, 16843919, 16844096, 2130969077,
            2130969104, 2130969375, 2130969376, 2130969744
    };
    /**
     * Three consecutive ids at positions 0 to 2.
     */
    public static final int[] colorAttrs = {
            2130969371, 2130969372, 2130969373
    };
    /**
     * Twelve ascending ids at positions 0 to 11, so any index of 12 or more falls outside it.
     */
    public static final int[] textAttrs = {
            2130968654, 2130968664, 2130968665, 2130968667,
            2130968668, 2130968669, 2130969217, 2130969218,
            2130969457, 2130969544, 2130969929, 2130969930
    };
    /**
     * Nineteen ascending ids at positions 0 to 18. The id 2130969669 sits at 17 here, but at 37 in
     * attrsT, 17 in attrsM1, 0 in attrsK2 and 55 in attrss4, so a position identifies an id only
     * within its own array.
     */
    public static final int[] viewAttrs = {
            16843039, 16843040, 16843840, 2130968662,
            2130968678, 2130968679, 2130968680, 2130968681,
            2130968682, 2130968684, 2130968685, 2130968686,
            2130969180, 2130969559, 2130969561, 2130969562,
            2130969565, 2130969669, 2130969672
    };
    /**
     * Forty-two ascending ids at positions 0 to 41, making it the second longest array. Its first
     * id also opens attrsR2 and attrsE5.
     */
    public static final int[] attrsT = {
            16842804, 16842901, 16842904, 16842923,
            16843039, 16843087, 16843237, 2130968860,
            2130968861, 2130968864, 2130968865, 2130968868,
            2130968869, 2130968870, 2130968872, 2130968873,
            2130968874, 2130968875, 2130968876, 2130968877,
            2130968878, 2130968883, 2130968884, 2130968885,
            2130968887, 2130968904, 2130968905, 2130968906,
            2130968907, 2130968908, 2130968909, 2130968910,
            2130969092, 2130969206, 2130969221, 2130969227,
            2130969644, 2130969669, 2130969672, 2130969682,
            2130969837, 2130969847
    };
    /**
     * Seven ascending ids at positions 0 to 6. 2130969666 and 2130969707 appear here at positions
     * 4 and 6, and in attrsg2 at 1 and 2.
     */
    public static final int[] attrsJ0 = {
            2130968859, 2130968879, 2130968880, 2130968881,
            2130969666, 2130969706, 2130969707
    };
    /**
     * Two ids at positions 0 and 1.
     */
    public static final int[] attrsR0 = {
            2130968900, 2130968903
    };
    /**
     * Three ascending ids. 2130969447, at position 1, is also the only entry of attrsZ2.
     */
    public static final int[] attrsU0 = {
            2130968901, 2130969447, 2130969667
    };
    /**
     * Twenty-two ascending ids at positions 0 to 21, so indices up to 21 fit it.
     */
    public static final int[] attrsY0 = {
            2130968915, 2130968916, 2130968917, 2130968979,
            2130969106, 2130969107, 2130969108, 2130969109,
            2130969110, 2130969111, 2130969112, 2130969113,
            2130969116, 2130969174, 2130969461, 2130969651,
            2130969653, 2130969745, 2130969874, 2130969876,
            2130969877, 2130969887
    };
    /**
     * Two consecutive ids at positions 0 and 1.
     */
    public static final int[] attrsv1 = {
            2130969306, 2130969307
    };
    /**
     * Two ascending ids. Its first, at position 0, is also the single entry of attrsB1.
     */
    public static final int[] attrsy1 = {
            2130968676, 2130968677
    };
    /**
     * One entry, so 0 is its only valid position.
     */
    public static final int[] attrsB1 = {
            2130968676
    };
    /**
     * Two ascending ids at positions 0 and 1.
     */
    public static final int[] attrsD1 = {
            2130969280, 2130969380
    };
    /**
     * Three ascending ids at positions 0 to 2.
     */
    public static final int[] attrsG1 = {
            16843017, 16843264, 2130969175
    };
    /**
     * A single id, so only position 0 exists.
     */
    public static final int[] attrsK1 = {
            16843296
    };
    /**
     * Twenty-one ascending ids at positions 0 to 20. Positions 1 to 4 hold the same four
     * consecutive ids as positions 0 to 3 of attrst2.
     */
    public static final int[] attrsM1 = {
            16842964, 16843191, 16843192, 16843193,
            16843194, 16843237, 2130968662, 2130968663,
            2130968989, 2130969077, 2130969220, 2130969222,
            2130969225, 2130969226, 2130969228, 2130969229,
            2130969644, 2130969669, 2130969672, 2130969747,
            2130969748
    };
    /**
     * Three ascending ids at positions 0 to 2; the last two are shared with attrsJ0, at different
     * positions there.
     */
    public static final int[] attrsg2 = {
            2130968858, 2130969666, 2130969707
    };
    /**
     * Ten ascending ids at positions 0 to 9. Positions 1 to 4 and 7 to 9 are runs of consecutive
     * ids.
     */
    public static final int[] attrsk2 = {
            16843277, 2130969021, 2130969022, 2130969023,
            2130969024, 2130969542, 2130969628, 2130969958,
            2130969959, 2130969960
    };
    /**
     * Ten ascending ids at positions 0 to 9. It starts with the four ids that attrsM1 holds at
     * positions 1 to 4.
     */
    public static final int[] attrst2 = {
            16843191, 16843192, 16843193, 16843194,
            2130969260, 2130969273, 2130969274, 2130969281,
            2130969282, 2130969286
    };
    /**
     * Two ids at positions 0 and 1: the same ids in the same order as attrsH2, so a given index
     * picks the same id in either array.
     */
    public static final int[] attrsE2 = {
            2130968725, 2130969923
    };
    /**
     * Matches attrsE2 entry for entry.
     */
    public static final int[] attrsH2 = {
            2130968725, 2130969923
    };
    /**
     * Two ids that attrss4 also holds, at positions 55 and 56 there against 0 and 1 here.
     */
    public static final int[] attrsK2 = {
            2130969669, 2130969672
    };
    /**
     * Three ascending ids. Positions 1 and 2 hold the same ids as positions 1 and 2 of attrsR2,
     * while position 0 differs.
     */
    public static final int[] attrsN2 = {
            16843958, 16844159, 2130969379
    };
    /**
     * Three ascending ids. Its first is also at position 0 of attrsT and attrsE5.
     */
    public static final int[] attrsR2 = {
            16842804, 16844159, 2130969379
    };
    /**
     * Three ascending ids at positions 0 to 2.
     */
    public static final int[] attrsV2 = {
            2130969536, 2130969754, 2130969875
    };
    /**
     * A single entry at position 0.
     */
    public static final int[] attrsZ2 = {
            2130969447
    };
    /**
     * A single entry at position 0.
     */
    public static final int[] attrsb3 = {
            2130968683
    };
    /**
     * Ten ascending ids at positions 0 to 9, in two runs of five consecutive ids.
     */
    public static final int[] attrsd3 = {
            2130968984, 2130968985, 2130968986, 2130968987,
            2130968988, 2130968990, 2130968991, 2130968992,
            2130968993, 2130968994
    };
    /**
     * Eight ascending ids at positions 0 to 7. 2130969077, at position 6, is also in themeAttrs
     * and attrsM1.
     */
    public static final int[] attrso3 = {
            16843039, 2130968613, 2130968633, 2130968659,
            2130968662, 2130968663, 2130969077, 2130969455
    };
    /**
     * Three ascending ids. Its last also appears in attrsT, at position 5.
     */
    public static final int[] attrsx3 = {
            16842754, 16842994, 16843087
    };
    /**
     * Twenty-six ascending ids at positions 0 to 25. Positions 0 to 22 are consecutive ids,
     * followed by three more at 23 to 25.
     */
    public static final int[] attrsB3 = {
            2130969773, 2130969774, 2130969775, 2130969776,
            2130969777, 2130969778, 2130969779, 2130969780,
            2130969781, 2130969782, 2130969783, 2130969784,
            2130969785, 2130969786, 2130969787, 2130969788,
            2130969789, 2130969790, 2130969791, 2130969792,
            2130969793, 2130969794, 2130969795, 2130969797,
            2130969798, 2130969799
    };
    /**
     * Sixteen ascending ids at positions 0 to 15. Position 4 holds the id that attrss4 has at
     * position 1.
     */
    public static final int[] attrsc4 = {
            16842901, 16842902, 16842903, 16842904,
            16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165,
            2130969162, 2130969172, 2130969806, 2130969841
    };
    /**
     * One entry, at position 0.
     */
    public static final int[] attrsq4 = {
            2130969839
    };
    /**
     * Sixty-five ascending ids at positions 0 to 64. It is the longest array here and the only one
     * that every index in this class fits.
     */
    public static final int[] attrss4 = {
            16842766, 16842906, 16843039, 16843071,
            16843088, 2130968699, 2130968700, 2130968701,
            2130968702, 2130968703, 2130968704, 2130968705,
            2130968706, 2130968707, 2130968708, 2130968709,
            2130968995, 2130968996, 2130968997, 2130968998,
            2130968999, 2130969000, 2130969084, 2130969085,
            2130969086, 2130969087, 2130969088, 2130969089,
            2130969095, 2130969096, 2130969097, 2130969098,
            2130969099, 2130969100, 2130969101, 2130969105,
            2130969200, 2130969201, 2130969202, 2130969203,
            2130969211, 2130969212, 2130969213, 2130969214,
            2130969569, 2130969570, 2130969571, 2130969572,
            2130969573, 2130969583, 2130969584, 2130969585,
            2130969604, 2130969605, 2130969606, 2130969669,
            2130969672, 2130969732, 2130969733, 2130969734,
            2130969735, 2130969736, 2130969759, 2130969760,
            2130969761
    };
    /**
     * Three ascending ids at positions 0 to 2; the last two are consecutive, and the first also
     * opens attrsT and attrsR2.
     */
    public static final int[] attrsE5 = {
            16842804, 2130969090, 2130969091
    };
}
