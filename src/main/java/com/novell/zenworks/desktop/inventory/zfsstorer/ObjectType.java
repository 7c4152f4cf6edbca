/*
 * Holds a tag, an id and an is-new flag, set once by the constructor and read through getters.
 */
package com.novell.zenworks.desktop.inventory.zfsstorer;

 class ObjectType {
  int tag;
  int id;
  boolean flag;

  ObjectType (int objectTag, int objectId,  boolean isNew) {
    tag = objectTag;
    id = objectId;
    flag = isNew;
  }

  boolean getFlag() {
    return flag;
  }

  int getID() {
    return id;
  }

  int getTag() {
    return tag;
  }
}
