/*
 * Holds fixed integer data and no behavior. It has named int constants with values from 0 to 64,
 * and int arrays that hold much larger values; every member is public, static and final, and other
 * code reads them directly. Nothing here calls any other code, and no value changes after class
 * initialization unless other code writes into an array's elements. Many arrays share values. Some
 * are equal element for element yet remain separate objects, so comparisons have to look at
 * contents rather than references.
 */
package com.google.android.material;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated outside itself, and every member is static. Reading one of the int constants does
 * not initialize the class, because the compiler folds each constant's value into the code that
 * reads it. The first read of any array field does trigger initialization, which builds every
 * array in this class in declaration order.
 */
public final class R$styleable {

    /**
     * Each int here is a compile-time constant because it is static, final and set from a literal.
     * A caller therefore keeps its own copy of the value in its compiled code. If A0 changed from
     * 6 to 7, a caller already compiled against 6 would keep using 6 until it was recompiled, so
     * any edit to these values needs a rebuild of all code that reads them.
     */
    public static final int A0 = 6;
    public static final int A1 = 0;
    /**
     * Several constants share a value: A2 and A3 both hold 9, and B2 and B3 both hold 10. Code
     * that receives only the int cannot tell which name it came from. A switch that lists both, as
     * case A2 and case A3, fails to compile with a duplicate label, because both fold to 9.
     */
    public static final int A2 = 9;
    public static final int A3 = 9;
    public static final int A4 = 1;
    public static final int A7 = 7;
    /**
     * A8, B8, C8 and D8 hold 61, 62, 63 and 64, and 64 is the largest value among all the int
     * constants. Used as an index, 64 fits only an array with at least 65 entries. s7 has exactly
     * 65, so 64 reaches its last entry. The array a has 29 entries, so any index above 28 into it
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int A8 = 61;
    public static final int B0 = 7;
    public static final int B1 = 1;
    public static final int B2 = 10;
    public static final int B3 = 10;
    public static final int B7 = 8;
    public static final int B8 = 62;
    public static final int C0 = 8;
    public static final int C1 = 2;
    public static final int C2 = 11;
    public static final int C3 = 11;
    public static final int C4 = 0;
    public static final int C6 = 0;
    public static final int C7 = 9;
    public static final int C8 = 63;
    /**
     * D through J count from 0 to 6, one step per name. Zero is the first position of any
     * non-empty array, so D is a valid index for every array in this class except d. d is empty,
     * so even index 0 fails there.
     */
    public static final int D = 0;
    public static final int D0 = 9;
    public static final int D1 = 3;
    public static final int D2 = 12;
    public static final int D3 = 12;
    public static final int D4 = 1;
    public static final int D5 = 0;
    public static final int D6 = 1;
    public static final int D7 = 10;
    public static final int D8 = 64;
    public static final int E = 1;
    public static final int E0 = 10;
    public static final int E1 = 4;
    public static final int E2 = 15;
    public static final int E3 = 13;
    public static final int E4 = 2;
    public static final int E6 = 2;
    public static final int E7 = 11;
    public static final int F = 2;
    public static final int F0 = 11;
    public static final int F1 = 5;
    public static final int F2 = 16;
    public static final int F3 = 14;
    public static final int F6 = 3;
    public static final int F7 = 12;
    public static final int F8 = 0;
    public static final int G = 3;
    public static final int G0 = 12;
    public static final int G1 = 6;
    public static final int G3 = 15;
    public static final int G4 = 0;
    public static final int G6 = 4;
    public static final int G7 = 13;
    public static final int G8 = 1;
    public static final int H = 4;
    public static final int H0 = 13;
    public static final int H1 = 7;
    public static final int H2 = 0;
    public static final int H3 = 16;
    public static final int H4 = 1;
    public static final int H6 = 5;
    public static final int H7 = 14;
    public static final int H8 = 2;
    public static final int I = 5;
    public static final int I0 = 14;
    public static final int I1 = 8;
    public static final int I3 = 19;
    public static final int I4 = 2;
    public static final int I5 = 0;
    public static final int I6 = 6;
    public static final int I7 = 15;
    public static final int J = 6;
    public static final int J0 = 15;
    public static final int J1 = 9;
    public static final int J2 = 0;
    public static final int J3 = 20;
    public static final int J6 = 7;
    public static final int J7 = 16;
    public static final int K0 = 16;
    public static final int K1 = 10;
    public static final int K2 = 1;
    public static final int K4 = 0;
    public static final int K5 = 0;
    public static final int K6 = 8;
    public static final int K7 = 17;
    public static final int K8 = 0;
    public static final int L0 = 17;
    public static final int L1 = 11;
    public static final int L3 = 0;
    public static final int L4 = 1;
    public static final int L6 = 9;
    public static final int L7 = 18;
    public static final int L8 = 1;
    /**
     * M through W count from 0 to 10 without gaps, so W holds 10. Arrays with 11 entries, such as
     * L, f2, Z4, X5 and S8, have 10 as their last valid index; 11 would already be out of bounds
     * for them.
     */
    public static final int M = 0;
    public static final int M0 = 18;
    public static final int M1 = 12;
    public static final int M3 = 1;
    public static final int M6 = 10;
    public static final int M7 = 19;
    public static final int M8 = 2;
    public static final int N = 1;
    public static final int N0 = 19;
    public static final int N1 = 13;
    public static final int N3 = 2;
    public static final int N4 = 0;
    public static final int N5 = 0;
    public static final int N6 = 11;
    public static final int N7 = 20;
    public static final int N8 = 3;
    public static final int O = 2;
    public static final int O0 = 20;
    public static final int O1 = 14;
    public static final int O2 = 0;
    public static final int O4 = 1;
    public static final int O5 = 1;
    public static final int O6 = 12;
    public static final int O7 = 21;
    public static final int O8 = 4;
    public static final int P = 3;
    public static final int P0 = 21;
    public static final int P1 = 15;
    public static final int P2 = 1;
    public static final int P3 = 1;
    public static final int P4 = 2;
    public static final int P5 = 2;
    public static final int P6 = 13;
    public static final int P7 = 22;
    public static final int P8 = 5;
    public static final int Q = 4;
    public static final int Q0 = 22;
    public static final int Q1 = 16;
    public static final int Q2 = 2;
    public static final int Q3 = 2;
    public static final int Q5 = 3;
    public static final int Q6 = 14;
    public static final int Q7 = 23;
    public static final int Q8 = 6;
    public static final int R = 5;
    public static final int R0 = 23;
    public static final int R1 = 17;
    public static final int R3 = 3;
    public static final int R5 = 4;
    public static final int R6 = 15;
    public static final int R7 = 24;
    public static final int S = 6;
    public static final int S0 = 24;
    public static final int S1 = 18;
    public static final int S3 = 4;
    public static final int S5 = 5;
    public static final int S6 = 16;
    public static final int S7 = 25;
    public static final int T = 7;
    public static final int T0 = 25;
    public static final int T1 = 19;
    public static final int T3 = 6;
    public static final int T5 = 6;
    public static final int T6 = 17;
    public static final int T7 = 26;
    public static final int U = 8;
    public static final int U0 = 26;
    public static final int U3 = 7;
    public static final int U5 = 7;
    public static final int U6 = 18;
    public static final int U7 = 27;
    public static final int V = 9;
    public static final int V0 = 27;
    /**
     * Values restart at 0 in many places. A1 through T1 count from 0 to 19, and V1 and W1 then
     * hold 0 and 1 again. Sorting these names alphabetically therefore does not sort them by
     * value, and two names from different runs often compare equal.
     */
    public static final int V1 = 0;
    public static final int V2 = 0;
    public static final int V3 = 8;
    public static final int V5 = 8;
    public static final int V6 = 19;
    public static final int V7 = 28;
    public static final int W = 10;
    public static final int W0 = 28;
    public static final int W1 = 1;
    public static final int W2 = 1;
    public static final int W3 = 9;
    public static final int W5 = 9;
    public static final int W6 = 20;
    public static final int W7 = 29;
    public static final int X0 = 29;
    public static final int X2 = 2;
    public static final int X6 = 21;
    public static final int X7 = 30;
    public static final int Y0 = 30;
    public static final int Y3 = 0;
    public static final int Y5 = 0;
    public static final int Y6 = 22;
    public static final int Y7 = 31;
    public static final int Z = 0;
    public static final int Z0 = 31;
    public static final int Z3 = 1;
    public static final int Z5 = 1;
    public static final int Z6 = 23;
    public static final int Z7 = 32;
    public static final int a0 = 1;
    public static final int a1 = 32;
    public static final int a4 = 2;
    public static final int a6 = 2;
    public static final int a7 = 24;
    public static final int a8 = 33;
    public static final int b0 = 2;
    public static final int b1 = 33;
    public static final int b4 = 3;
    public static final int b6 = 3;
    public static final int b7 = 25;
    public static final int b8 = 34;
    public static final int c0 = 3;
    public static final int c1 = 34;
    public static final int c4 = 4;
    public static final int c5 = 0;
    public static final int c6 = 4;
    public static final int c8 = 35;
    public static final int d0 = 4;
    public static final int d1 = 35;
    public static final int d4 = 5;
    public static final int d5 = 1;
    public static final int d6 = 5;
    public static final int d7 = 0;
    public static final int d8 = 36;
    public static final int e0 = 5;
    public static final int e1 = 36;
    public static final int e4 = 6;
    public static final int e5 = 2;
    public static final int e6 = 6;
    public static final int e7 = 1;
    public static final int e8 = 37;
    public static final int f0 = 6;
    public static final int f1 = 37;
    public static final int f4 = 7;
    public static final int f5 = 3;
    public static final int f6 = 9;
    public static final int f7 = 2;
    public static final int f8 = 38;
    public static final int g0 = 7;
    public static final int g1 = 39;
    public static final int g4 = 8;
    public static final int g5 = 4;
    public static final int g6 = 10;
    public static final int g7 = 3;
    public static final int g8 = 39;
    public static final int h0 = 8;
    public static final int h1 = 40;
    public static final int h4 = 9;
    public static final int h5 = 5;
    public static final int h7 = 4;
    public static final int h8 = 40;
    public static final int i0 = 9;
    public static final int i1 = 41;
    public static final int i2 = 0;
    public static final int i5 = 6;
    public static final int i7 = 5;
    public static final int i8 = 41;
    public static final int j0 = 10;
    public static final int j2 = 2;
    public static final int j3 = 0;
    public static final int j4 = 0;
    public static final int j5 = 7;
    public static final int j7 = 6;
    public static final int j8 = 42;
    public static final int k0 = 11;
    public static final int k1 = 0;
    public static final int k2 = 3;
    public static final int k3 = 1;
    public static final int k4 = 1;
    public static final int k5 = 8;
    public static final int k6 = 0;
    public static final int k7 = 7;
    public static final int k8 = 43;
    /**
     * l, m, n, o, p, q, r and s hold 0 through 7 in name order. All eight are valid indexes into
     * any array with at least eight entries, such as g, k, g2 or j6, whose last index is 7.
     */
    public static final int l = 0;
    public static final int l0 = 12;
    public static final int l1 = 1;
    public static final int l2 = 4;
    public static final int l3 = 2;
    public static final int l4 = 2;
    public static final int l5 = 9;
    public static final int l6 = 1;
    public static final int l7 = 8;
    public static final int l8 = 44;
    public static final int m = 1;
    public static final int m0 = 13;
    public static final int m1 = 2;
    public static final int m2 = 5;
    public static final int m3 = 3;
    public static final int m4 = 3;
    public static final int m5 = 10;
    public static final int m6 = 2;
    public static final int m7 = 9;
    public static final int m8 = 45;
    public static final int n = 2;
    public static final int n0 = 14;
    public static final int n1 = 3;
    public static final int n4 = 4;
    public static final int n5 = 11;
    public static final int n6 = 3;
    public static final int n7 = 10;
    public static final int n8 = 46;
    public static final int o = 3;
    public static final int o0 = 15;
    public static final int o1 = 4;
    public static final int o2 = 0;
    public static final int o4 = 5;
    public static final int o5 = 12;
    public static final int o6 = 4;
    public static final int o7 = 12;
    public static final int o8 = 47;
    public static final int p = 4;
    public static final int p0 = 16;
    public static final int p1 = 5;
    public static final int p2 = 1;
    public static final int p3 = 0;
    public static final int p4 = 6;
    public static final int p5 = 13;
    public static final int p6 = 5;
    public static final int p7 = 14;
    public static final int p8 = 48;
    public static final int q = 5;
    public static final int q1 = 6;
    public static final int q4 = 10;
    public static final int q5 = 14;
    public static final int q6 = 6;
    public static final int q8 = 49;
    public static final int r = 6;
    public static final int r2 = 0;
    public static final int r3 = 0;
    public static final int r4 = 11;
    public static final int r5 = 15;
    public static final int r6 = 7;
    public static final int r7 = 0;
    public static final int r8 = 50;
    public static final int s = 7;
    public static final int s0 = 3;
    public static final int s2 = 1;
    public static final int s3 = 1;
    public static final int s5 = 16;
    public static final int s8 = 51;
    public static final int t1 = 0;
    public static final int t2 = 2;
    public static final int t3 = 2;
    public static final int t4 = 0;
    public static final int t5 = 17;
    public static final int t7 = 0;
    public static final int t8 = 52;
    /**
     * Read in the order u0 to z0 and then A0 to Z0, these values step by one from 0 up to 31. For
     * example, u0 is 0, z0 is 5, A0 is 6 and Z0 is 31. After that, a1 through f1 carry on from 32
     * to 37.
     */
    public static final int u0 = 0;
    public static final int u1 = 1;
    public static final int u2 = 3;
    public static final int u3 = 3;
    public static final int u4 = 1;
    public static final int u5 = 18;
    public static final int u7 = 1;
    public static final int u8 = 53;
    public static final int v = 0;
    public static final int v0 = 1;
    public static final int v2 = 4;
    public static final int v3 = 4;
    public static final int v5 = 19;
    public static final int v7 = 2;
    public static final int v8 = 54;
    public static final int w = 1;
    public static final int w0 = 2;
    public static final int w1 = 0;
    public static final int w2 = 5;
    public static final int w3 = 5;
    public static final int w4 = 0;
    public static final int w5 = 20;
    public static final int w7 = 3;
    public static final int w8 = 57;
    public static final int x0 = 3;
    public static final int x1 = 1;
    public static final int x2 = 6;
    public static final int x3 = 6;
    public static final int x4 = 1;
    public static final int x7 = 4;
    public static final int x8 = 58;
    public static final int y0 = 4;
    public static final int y1 = 2;
    public static final int y2 = 7;
    public static final int y3 = 7;
    public static final int y7 = 5;
    public static final int y8 = 59;
    public static final int z0 = 5;
    public static final int z2 = 8;
    public static final int z3 = 8;
    public static final int z4 = 0;
    public static final int z6 = 0;
    public static final int z7 = 6;
    public static final int z8 = 60;
    /**
     * a holds 29 entries, so its valid indexes run from 0 to 28, and the entries are in ascending
     * order. Because of that order, java.util.Arrays.binarySearch(a, 2130969061) returns 13, the
     * position of that value. Searching for a value that is not present returns a negative number
     * instead of throwing.
     */
    public static final int[] a = new int[]{2130968691, 2130968698, 2130968699, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968919, 2130968937, 2130968941, 2130968967, 2130969061, 2130969068, 2130969076, 2130969077, 2130969080, 2130969103, 2130969122, 2130969244, 2130969356, 2130969411, 2130969421, 2130969422, 2130969535, 2130969539, 2130969653, 2130969666};
    /**
     * b and c each hold a single entry, so 0 is their only valid index. b's one value is also the
     * first entry of e2 and f3, and c's one value is the first entry of r0. Code can therefore
     * find these values both alone and inside the longer lists.
     */
    public static final int[] b = new int[]{16842931};
    public static final int[] c = new int[]{16843071};
    /**
     * d has length 0. A loop over it runs zero times, and reading d[0] or any other index throws
     * ArrayIndexOutOfBoundsException. java.util.Arrays.binarySearch on it returns -1 for any key,
     * because the insertion point is 0. It is still a distinct, non-null array object.
     */
    public static final int[] d = new int[0];
    /**
     * e holds 6 entries, and 5 of them also occur in a: 2130968691, 2130968698, 2130969061,
     * 2130969539 and 2130969666. Only 2130968833 is not found in a. A value's membership in one
     * array therefore says nothing about whether it is absent from another.
     */
    public static final int[] e = new int[]{2130968691, 2130968698, 2130968833, 2130969061, 2130969539, 2130969666};
    public static final int[] f = new int[]{2130968990, 2130969110};
    public static final int[] g = new int[]{16842994, 2130968753, 2130968754, 2130969229, 2130969230, 2130969349, 2130969486, 2130969491};
    /**
     * h holds exactly the same six values, in the same order, as u6. They are still two separate
     * array objects. h == u6 is false, while java.util.Arrays.equals(h, u6) is true, so any check
     * for sameness has to compare contents.
     */
    public static final int[] h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] i = new int[]{16842960, 16843161};
    public static final int[] j = new int[]{16843161, 16843849, 16843850, 16843851};
    /**
     * final fixes only which array object k names, not what the array holds. An assignment such as
     * k = new int[0] does not compile, but k[0] = 1 does. Since all code shares this one array,
     * such a write changes the entry for every later reader.
     */
    public static final int[] k = new int[]{16842964, 16843919, 16844096, 2130968967, 2130968991, 2130969218, 2130969219, 2130969527};
    public static final int[] t = new int[]{2130969521, 2130969522, 2130969524, 2130969525};
    public static final int[] u = new int[]{2130969215, 2130969216};
    public static final int[] x = new int[]{16843033, 2130969510, 2130969651, 2130969652};
    public static final int[] y = new int[]{16843074, 2130969647, 2130969648, 2130969649};
    public static final int[] z = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * A holds 22 entries. The last four entries of c7 (2130969038, 2130969047, 2130969587 and
     * 2130969621) all occur in A as well, though not next to each other. A begins with 16842804,
     * which is also the first entry of z, E8, J8 and F4.
     */
    public static final int[] A = new int[]{16842804, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968950, 2130968951, 2130968952, 2130968953, 2130968955, 2130968956, 2130968957, 2130968958, 2130968972, 2130969016, 2130969038, 2130969047, 2130969145, 2130969221, 2130969587, 2130969621};
    /**
     * B is one of the longest arrays here, with 127 entries and valid indexes from 0 to 126. Its
     * first two values are near 16.8 million, and every later value is near 2.13 billion. All of
     * these values fit in an int, since each is below 2147483647.
     */
    public static final int[] B = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968614, 2130968659, 2130968660, 2130968661, 2130968662, 2130968683, 2130968728, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968756, 2130968757, 2130968782, 2130968791, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968855, 2130968856, 2130968863, 2130968889, 2130968934, 2130968935, 2130968936, 2130968942, 2130968944, 2130968961, 2130968962, 2130968964, 2130968965, 2130968966, 2130969076, 2130969093, 2130969224, 2130969225, 2130969226, 2130969227, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969382, 2130969383, 2130969384, 2130969410, 2130969412, 2130969429, 2130969431, 2130969432, 2130969433, 2130969465, 2130969466, 2130969467, 2130969468, 2130969502, 2130969503, 2130969547, 2130969598, 2130969600, 2130969601, 2130969602, 2130969604, 2130969605, 2130969606, 2130969607, 2130969615, 2130969616, 2130969668, 2130969669, 2130969670, 2130969671, 2130969706, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969728, 2130969729};
    public static final int[] C = new int[]{2130968692, 2130968704, 2130968706, 2130969078, 2130969277, 2130969363, 2130969705};
    public static final int[] K = new int[]{16843065, 2130969066, 2130969105, 2130969295, 2130969478, 2130969480, 2130969679, 2130969682, 2130969684};
    public static final int[] L = new int[]{2130968702, 2130968967, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969069, 2130969375, 2130969377, 2130969378};
    public static final int[] X = new int[]{2130969117};
    /**
     * Y holds 18 entries, including all four values of U2: 2130969375, 2130969377, 2130969378 and
     * 2130969381. L holds the first three of those four but not 2130969381. So U2 is contained in
     * Y but not in L, even though all three lists share three values.
     */
    public static final int[] Y = new int[]{16843039, 16843840, 2130968702, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968721, 2130968722, 2130968723, 2130969055, 2130969375, 2130969377, 2130969378, 2130969381, 2130969472, 2130969475};
    public static final int[] q0 = new int[]{2130968663};
    public static final int[] r0 = new int[]{16843071, 16843072, 2130968760, 2130968761, 2130968762, 2130968764, 2130968765, 2130968766, 2130968880, 2130968881, 2130968883, 2130968884, 2130968886};
    public static final int[] t0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968785, 2130968786, 2130968789, 2130968790, 2130968792, 2130968793, 2130968794, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968807, 2130968808, 2130968809, 2130968811, 2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968982, 2130969067, 2130969081, 2130969085, 2130969447, 2130969472, 2130969475, 2130969483, 2130969617, 2130969628};
    public static final int[] j1 = new int[]{2130968784, 2130968803, 2130968804, 2130968805, 2130969469, 2130969492, 2130969493};
    public static final int[] r1 = new int[]{2130969106, 2130969108, 2130969109};
    public static final int[] s1 = new int[]{2130968822, 2130968825};
    public static final int[] v1 = new int[]{2130968823, 2130969269, 2130969470};
    public static final int[] z1 = new int[]{2130968837, 2130968838, 2130968887, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130968998, 2130968999, 2130969002, 2130969049, 2130969280, 2130969455, 2130969457, 2130969528, 2130969653, 2130969655, 2130969657, 2130969667};
    public static final int[] U1 = new int[]{2130969153, 2130969154};
    public static final int[] X1 = new int[]{16843173, 16843551, 16844359, 2130968664, 2130969141};
    public static final int[] Y1 = new int[]{16843015, 2130968751, 2130968758, 2130968759};
    /**
     * Z1 and c2 share long, mostly identical runs but are not equal. Among other differences, c2
     * has 16843189 and 16843190, which Z1 lacks, while Z1 has 2130969173 and 2130969196, which c2
     * lacks. java.util.Arrays.equals compares position by position, so one extra value shifts
     * every later position and the two arrays compare unequal.
     */
    public static final int[] Z1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968669, 2130968671, 2130968710, 2130968711, 2130968712, 2130968778, 2130968869, 2130968870, 2130968949, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969057, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969213, 2130969217, 2130969343, 2130969344, 2130969390, 2130969397, 2130969408, 2130969423, 2130969424, 2130969425, 2130969687, 2130969689, 2130969691, 2130969711};
    public static final int[] a2 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968710, 2130968711, 2130968712, 2130968778, 2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130968866, 2130968869, 2130968870, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969057, 2130969147, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969213, 2130969214, 2130969217};
    public static final int[] b2 = new int[]{2130968872, 2130969403};
    public static final int[] c2 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968669, 2130968671, 2130968710, 2130968711, 2130968712, 2130968778, 2130968865, 2130968869, 2130968870, 2130968933, 2130968949, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969057, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969197, 2130969198, 2130969199, 2130969200, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969213, 2130969217, 2130969343, 2130969344, 2130969390, 2130969397, 2130969408, 2130969425, 2130969689, 2130969691};
    public static final int[] d2 = new int[]{2130969140, 2130969526};
    public static final int[] e2 = new int[]{16842931, 2130969150, 2130969151, 2130969152, 2130969201, 2130969211, 2130969212};
    public static final int[] f2 = new int[]{2130968681, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968918, 2130968920, 2130968921, 2130968922, 2130969293};
    public static final int[] g2 = new int[]{2130968677, 2130968678, 2130968708, 2130968841, 2130968954, 2130969054, 2130969501, 2130969635};
    public static final int[] h2 = new int[]{2130968836, 2130968967, 2130969000, 2130969067, 2130969483, 2130969489};
    public static final int[] n2 = new int[]{2130968713, 2130968714};
    public static final int[] q2 = new int[]{16842766, 2130968702, 2130968703, 2130968727, 2130968967, 2130968982, 2130969008, 2130969009, 2130969067, 2130969079, 2130969279, 2130969418, 2130969447, 2130969472, 2130969475, 2130969483, 2130969700};
    public static final int[] G2 = new int[]{2130968713};
    public static final int[] I2 = new int[]{2130969131, 2130969222};
    public static final int[] L2 = new int[]{2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045};
    public static final int[] M2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969037, 2130969046, 2130969047, 2130969048, 2130969697};
    public static final int[] N2 = new int[]{16843017, 16843264, 2130969050};
    public static final int[] R2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] S2 = new int[]{16843173, 16844052};
    public static final int[] T2 = new int[]{2130968666, 2130968724, 2130968744, 2130968888, 2130968910, 2130969094, 2130969095, 2130969096, 2130969098, 2130969373, 2130969449, 2130969450, 2130969452, 2130969713};
    public static final int[] U2 = new int[]{2130969375, 2130969377, 2130969378, 2130969381};
    public static final int[] Y2 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968912, 2130969053, 2130969343, 2130969345, 2130969687, 2130969689, 2130969691};
    /**
     * Z2 and b3 both have 21 entries, and their first 16 entries are identical. They differ only
     * at the end. Z2 ends with 2130969715 through 2130969719, and b3 ends with 2130969714 through
     * 2130969718. An index from 16 to 20 therefore reads different values from the two arrays.
     */
    public static final int[] Z2 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968912, 2130969053, 2130969343, 2130969345, 2130969689, 2130969691, 2130969715, 2130969716, 2130969717, 2130969718, 2130969719};
    public static final int[] a3 = new int[]{2130968912, 2130968949, 2130969053, 2130969138, 2130969345, 2130969390, 2130969392, 2130969393, 2130969394, 2130969395, 2130969495, 2130969689};
    public static final int[] b3 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968912, 2130969053, 2130969343, 2130969345, 2130969689, 2130969691, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718};
    public static final int[] c3 = new int[]{2130969053, 2130969345, 2130969346, 2130969347, 2130969365, 2130969367, 2130969368, 2130969694, 2130969695, 2130969696, 2130969708, 2130969709, 2130969710};
    public static final int[] d3 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968710, 2130968711, 2130968712, 2130968778, 2130968869, 2130968870, 2130969057, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969213, 2130969217, 2130969278, 2130969282, 2130969294, 2130969298};
    public static final int[] e3 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968941, 2130968943, 2130969290, 2130969481};
    public static final int[] f3 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] g3 = new int[]{2130969100, 2130969107};
    public static final int[] h3 = new int[]{16843436, 16843437};
    public static final int[] i3 = new int[]{2130968693, 2130968694, 2130968695, 2130968696};
    public static final int[] n3 = new int[]{2130969246, 2130969247, 2130969248, 2130969249, 2130969250};
    public static final int[] o3 = new int[]{16843296};
    public static final int[] q3 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968702, 2130968703, 2130968898, 2130968967, 2130969080, 2130969082, 2130969083, 2130969084, 2130969086, 2130969087, 2130969447, 2130969472, 2130969475, 2130969530, 2130969531};
    public static final int[] K3 = new int[]{2130968783, 2130969469, 2130969493};
    public static final int[] O3 = new int[]{16843277, 2130968923, 2130968924, 2130968925, 2130968926, 2130969361, 2130969430, 2130969730, 2130969731, 2130969732};
    public static final int[] X3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969115, 2130969124, 2130969125, 2130969132, 2130969133, 2130969137};
    public static final int[] i4 = new int[]{16843237, 2130968763, 2130968785, 2130968787, 2130968788, 2130968789, 2130969447, 2130969472, 2130969475, 2130969523, 2130969530, 2130969531};
    /**
     * s4 and v4 hold the same two values in the same order, 2130968758 and 2130969701, but they
     * are two separate objects. The second value, 2130969701, is also the only entry of y6.
     */
    public static final int[] s4 = new int[]{2130968758, 2130969701};
    public static final int[] v4 = new int[]{2130968758, 2130969701};
    /**
     * y4 holds exactly 2130969472 and 2130969475. This same pair also appears, in the same order,
     * inside q2, t0, Y, X5, i4, b5, s7 and q3. In each of those arrays it sits at a different
     * position.
     */
    public static final int[] y4 = new int[]{2130969472, 2130969475};
    /**
     * B4 and F4 both have three entries and differ only in their first value. B4 starts with
     * 16843958 and F4 starts with 16842804, and both then hold 16844159 and 2130969221. Index 0 is
     * the only position where the two arrays give different results.
     */
    public static final int[] B4 = new int[]{16843958, 16844159, 2130969221};
    public static final int[] F4 = new int[]{16842804, 16844159, 2130969221};
    public static final int[] J4 = new int[]{2130968824, 2130969139};
    public static final int[] M4 = new int[]{2130969355, 2130969536, 2130969654};
    public static final int[] Q4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * R4 holds 23 entries, and its first value, 16842754, is also the first entry of A6. R4's
     * second value, 16842766, opens q2, Q4 and h6. Several arrays therefore begin with the same
     * small values.
     */
    public static final int[] R4 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968665, 2130968873, 2130969086, 2130969087, 2130969364, 2130969479, 2130969673};
    public static final int[] S4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969417, 2130969533};
    public static final int[] T4 = new int[]{2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304};
    public static final int[] U4 = new int[]{2130968669, 2130968671, 2130968949, 2130969342, 2130969344, 2130969390, 2130969423, 2130969424, 2130969425, 2130969689};
    public static final int[] V4 = new int[]{2130969366, 2130969369};
    public static final int[] W4 = new int[]{2130968675, 2130968911, 2130969147, 2130969320, 2130969343, 2130969484};
    public static final int[] X4 = new int[]{2130968927, 2130969148};
    public static final int[] Y4 = new int[]{2130969584, 2130969585, 2130969586};
    public static final int[] Z4 = new int[]{2130968702, 2130968967, 2130969114, 2130969119, 2130969120, 2130969123, 2130969135, 2130969136, 2130969137, 2130969144, 2130969291};
    public static final int[] a5 = new int[]{2130969060, 2130969292};
    public static final int[] b5 = new int[]{16842964, 16842973, 16843039, 2130968967, 2130969060, 2130969114, 2130969116, 2130969118, 2130969119, 2130969120, 2130969121, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969134, 2130969137, 2130969291, 2130969472, 2130969475};
    public static final int[] x5 = new int[]{2130968821, 2130969583};
    public static final int[] y5 = new int[]{2130968682, 2130968945, 2130968946, 2130968947, 2130969220, 2130969274, 2130969281, 2130969348, 2130969359, 2130969371, 2130969448, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969674, 2130969675, 2130969676};
    public static final int[] z5 = new int[]{16843126, 16843465, 2130969372};
    public static final int[] A5 = new int[]{2130969520};
    public static final int[] B5 = new int[]{16842972, 16843551, 2130969189, 2130969343, 2130969711};
    public static final int[] C5 = new int[]{2130969269};
    public static final int[] E5 = new int[]{2130969296, 2130969704};
    public static final int[] F5 = new int[]{2130969374, 2130969380};
    public static final int[] G5 = new int[]{16842948, 16842987, 16842993, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969149, 2130969445, 2130969500, 2130969512};
    public static final int[] H5 = new int[]{2130969111};
    public static final int[] J5 = new int[]{2130968720};
    public static final int[] L5 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968826, 2130968864, 2130968928, 2130969056, 2130969088, 2130969146, 2130969426, 2130969427, 2130969463, 2130969464, 2130969534, 2130969543, 2130969712};
    public static final int[] M5 = new int[]{2130968893, 2130968894, 2130968895, 2130968896, 2130968897, 2130968899, 2130968900, 2130968901, 2130968902, 2130968903};
    public static final int[] X5 = new int[]{2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130969472, 2130969475, 2130969530, 2130969531};
    public static final int[] h6 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969058, 2130969059, 2130969142, 2130969143, 2130969636, 2130969637, 2130969638, 2130969639, 2130969640, 2130969644, 2130969645, 2130969646, 2130969650, 2130969679, 2130969680, 2130969681, 2130969683};
    public static final int[] i6 = new int[]{2130969497, 2130969498, 2130969499};
    public static final int[] j6 = new int[]{16843039, 2130968612, 2130968672, 2130968697, 2130968702, 2130968703, 2130968967, 2130969275};
    public static final int[] s6 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969411};
    public static final int[] t6 = new int[]{16842960, 2130968871};
    public static final int[] u6 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * v6 holds only 16843161. That value is the second entry of i and the first entry of j, so the
     * same number sits at index 1 in i but at index 0 in both j and v6.
     */
    public static final int[] v6 = new int[]{16843161};
    public static final int[] w6 = new int[]{2130968929};
    public static final int[] x6 = new int[]{16843044, 16843045, 16843074, 2130969485, 2130969504, 2130969545, 2130969546, 2130969548, 2130969641, 2130969642, 2130969643, 2130969678, 2130969685, 2130969686};
    public static final int[] y6 = new int[]{2130969701};
    public static final int[] A6 = new int[]{16842754, 16842994, 16843087};
    public static final int[] B6 = new int[]{2130969549, 2130969551, 2130969553, 2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969561, 2130969562, 2130969565, 2130969566, 2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969572, 2130969573, 2130969574, 2130969577, 2130969579, 2130969581, 2130969582};
    public static final int[] c7 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969038, 2130969047, 2130969587, 2130969621};
    public static final int[] q7 = new int[]{2130969619};
    /**
     * s7 holds exactly 65 entries, indexes 0 to 64. That makes 64, the largest int constant value
     * in this class, its last valid index. Its first five values are near 16.8 million, and the
     * remaining sixty are near 2.13 billion, in ascending order.
     */
    public static final int[] s7 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740, 2130968741, 2130968742, 2130968743, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968992, 2130969062, 2130969063, 2130969064, 2130969065, 2130969072, 2130969073, 2130969074, 2130969075, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969400, 2130969401, 2130969402, 2130969413, 2130969414, 2130969415, 2130969472, 2130969475, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969540, 2130969541, 2130969542};
    public static final int[] E8 = new int[]{16842804, 2130968980, 2130968981};
    public static final int[] I8 = new int[]{16842927, 16843072, 2130968752, 2130968834, 2130968835, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130969244, 2130969245, 2130969276, 2130969291, 2130969353, 2130969354, 2130969411, 2130969535, 2130969537, 2130969538, 2130969653, 2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 2130969663, 2130969664, 2130969665};
    public static final int[] J8 = new int[]{16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968702};
    public static final int[] R8 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969687};
    public static final int[] S8 = new int[]{16842960, 2130968689, 2130968867, 2130968868, 2130968963, 2130969148, 2130969340, 2130969390, 2130969513, 2130969688, 2130969690};
    public static final int[] T8 = new int[]{2130968871, 2130969439, 2130969440, 2130969441, 2130969442};
    public static final int[] U8 = new int[]{16842752, 16842970, 2130969376, 2130969379, 2130969633};
    public static final int[] V8 = new int[]{16842964, 2130968702, 2130968703};
    /**
     * W8 holds only 16842948. That value is the first entry of Z1, a2, c2, d3 and G5. It also
     * appears later inside S4 and e3, where it is not the first entry.
     */
    public static final int[] W8 = new int[]{16842948};
    /**
     * X8 holds three values. Its first, 16842960, is also the first entry of S8 and t6 and the
     * second entry of i, Z1 and c2.
     */
    public static final int[] X8 = new int[]{16842960, 16842994, 16842995};

    /**
     * This empty private constructor is the only constructor, so no code outside the class can
     * create an instance. All data is reached through static access, as in R$styleable.a.
     */
    private R$styleable() {
    }
}
