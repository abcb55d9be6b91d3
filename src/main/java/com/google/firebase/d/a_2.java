package com.google.firebase.d;

import com.google.firebase.d_2;

public final class a_2 implements d_2 {
}
