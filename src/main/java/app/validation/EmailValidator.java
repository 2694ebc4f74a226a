/*
 * Checks text against the Android platform's email address pattern, which is wrapped once in a
 * Kotlin Regex when the class loads.
 */
package app.validation;

import android.util.Patterns;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import java.util.regex.Pattern;

public final class EmailValidator {
   public static final Regex EMAIL_PATTERN;

   static {
      Pattern pattern = Patterns.EMAIL_ADDRESS;
      Intrinsics.checkNotNullExpressionValue(pattern, "Patterns.EMAIL_ADDRESS");
      EMAIL_PATTERN = new Regex(pattern);
   }

   /**
    * True when the whole text is an email address.
    */
   public static boolean isValid(String email) {
      return EMAIL_PATTERN.matches(email);
   }
}
