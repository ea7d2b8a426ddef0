/*
 * Declares an empty public class with no fields or methods.
 */
package com.telnovan.client;

public class TelnovanClient  {

}
