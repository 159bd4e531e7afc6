// Stand-in for the Firebase Realtime Database client API (not served): carries a generic type for DataSnapshot.getValue.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
