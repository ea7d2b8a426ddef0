/*
 * Declares a verifier that ties a bundle base name and locale names to an enum type and returns
 * error lists for one locale or for all locales.
 */
package com.telnovan.cal10n.verifier;

import java.util.List;
import java.util.Locale;

public interface IMessageKeyVerifier {
  String getBaseName();
  String[] getLocaleNames();
  Class<? extends Enum<?>> getEnumType();
  String getEnumTypeAsStr();

  List<Cal10nError> verifyAllLocales ();
  List<Cal10nError> verify(Locale locale);
  List<String> typeIsolatedVerify(Locale locale);
}
