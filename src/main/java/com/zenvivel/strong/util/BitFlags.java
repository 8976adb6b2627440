/*
 * Static helpers that set, clear or test one bit of an int used as a flag set. The with methods
 * return a new int, so callers must keep the result; several test methods repeat the same check
 * under different names.
 */
package com.zenvivel.strong.util;

public class BitFlags {
		
		public static int withFlag1(int v, boolean enabled){
			if(!enabled){
				// The mask has every bit set except bit 0, so only bit 0 is cleared: withFlag1(7,
				// false) gives 6.
				return 0xFFFFFFFE & v;
			}else{
				// OR leaves a bit that is already set unchanged: withFlag1(6, true) gives 7, and 7
				// stays 7.
				return 1 | v;
			}
		}
		
		public static boolean hasFlag1(int v){
			return (v & 1)!=0;
		}
		
		public static int withFlag2(int v, boolean enabled){
			if(!enabled){
				return 0xFFFFFFFD & v;
			}else{
				return 2 | v;
			}
		}
		
		public static boolean hasFlag2(int v){
			return (v & 2)!=0;
		}
		
		public static int enableFlag4(int v){
			// e.g. enableFlag4(1) gives 5.
			return withFlag4(v, true);
		}
		
		public static int withFlag4(int v, boolean enabled){
			if(!enabled){
				return 0xFFFFFFFB & v;
			}else{
				return 4 | v;
			}
		}
		
		public static boolean hasFlag4(int v){
			return (v & 4)!=0;
		}
		
		public static int withFlag8(int v, boolean enabled){
			if(!enabled){
				return 0xFFFFFFF7 & v;
			}else{
				return 8 | v;
			}
		}
		
		public static boolean hasFlag8(int v){
			return (v & 8)!=0;
		}
		
		public static boolean hasFlag16(int v){
			return (v & 16)!=0;
		}
		
		public static boolean hasFlag32(int v){
			return (v & 32)!=0;
		}
		
		public static boolean hasFlag64(int v){
			return (v & 64)!=0;
		}
		
		public static boolean testFlag1(int v){
			return (v & 1)!=0;
		}
		
		public static boolean testFlag2(int v){
			return (v & 2)!=0;
		}
		
		public static boolean testFlag64(int v){
			return (v & 64)!=0;
		}
		
		public static boolean testFlag4(int v){
			return (v & 4)!=0;
		}
		
		public static boolean testFlag8(int v){
			return (v & 8)!=0;
		}
		
		public static boolean testFlag32(int v){
			return (v & 32)!=0;
		}
		
		public static boolean checkFlag64(int v){
			return (v & 64)!=0;
		}
		
}
