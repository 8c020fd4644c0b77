/*
 * Supplies holders; its type parameter named Holder shadows the Holder interface.
 */
package com.telrivan.bookdosepath.banner.holder;

public interface ViewHolderCreator<Holder> {
  Holder createHolder();
}
