/*
 * Builds five placeholder Genre groups filled with literal words and empty strings, each taking
 * its Context from the FacebookSdk application context rather than from a caller. makeGenres calls
 * each group factory once, and each group factory calls its matching artist factory for the item
 * list.
 */
package com.me.digicita.thinkly.CommentReply;

import com.facebook.FacebookSdk;

import java.util.Arrays;
import java.util.List;

public class GenreDataFactory {
  public static List<Genre> makeGenres() {
    // Arrays.asList returns a fixed-size list in the order Rock, Jazz, Classic, Salsa, Bluegrass;
    // adding or removing elements throws UnsupportedOperationException.
    return Arrays.asList(makeRockGenre(), makeJazzGenre(), makeClassicGenre(), makeSalsaGenre(), makeBluegrassGenre());
  }

  public static Genre makeRockGenre() {
    return new Genre(FacebookSdk.getApplicationContext(),"Rock","Rock","Rock","Rock","Rock","Rock","Rock","Rock","Rock","rock",makeRockArtists(),"rock","rock","","");
  }

  public static Genre makeJazzGenre() {
    return new Genre(FacebookSdk.getApplicationContext(),"Jazz","Jazz","Jazz","Jazz","Jazz","Jazz","Jazz","Jazz","Jazz","Jazz",makeJazzArtists(),"rock","rock","","");
  }

  public static Genre makeClassicGenre() {
    return new Genre(FacebookSdk.getApplicationContext(),"Classic","Classic","Classic","Classic","Classic","Classic","Classic","Classic","Classic","Classic",makeClassicArtists(),"rock","rock","","");
  }

  public static Genre makeSalsaGenre() {
    return new Genre(FacebookSdk.getApplicationContext(),"Salsa","Salsa","Salsa","Salsa","Classic","Classic","Classic","Classic","Classic","Classic",makeSalsaArtists(),"rock","rock","","");
  }

  public static Genre makeBluegrassGenre() {
    return new Genre(FacebookSdk.getApplicationContext(),"Bluegrass","Bluegrass","Classic","Classic","Classic","Classic","Classic","Classic","Classic","Classic",makeBluegrassArtists(),"rock","rock","","");
  }

  /*
    Functions that create the list of Artists for each genre
   */
  public static List<Artist> makeRockArtists() {
    // Each artist factory returns null, so every Genre built above receives a null item list.
    return null;
  }
  public static List<Artist> makeJazzArtists() {
    return null;
  }
  public static List<Artist> makeClassicArtists() {
    return null;
  }
  public static List<Artist> makeSalsaArtists() {
    return null;
  }
  public static List<Artist> makeBluegrassArtists() {
    return null;
  }
}
