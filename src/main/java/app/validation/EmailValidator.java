package app.validation;

import android.util.Patterns;

import j.p.c.j_2;
import j.u.c;

import java.util.regex.Pattern;

/**
 * Holds one email pattern, built from the platform's address pattern.
 */
public final class EmailValidator {
   public static final c EMAIL_PATTERN;

   static {
      Pattern pattern = Patterns.EMAIL_ADDRESS;
      j_2.d(pattern, "Patterns.EMAIL_ADDRESS");
      // Built once, when the class loads.
      EMAIL_PATTERN = new c(pattern);
   }
}
