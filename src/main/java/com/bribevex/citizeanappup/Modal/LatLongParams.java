package com.bribevex.citizeanappup.Modal;

import java.io.Serializable;

/**
 * The point of an emergency. The dashboard creates one and sets nothing on it yet.
 */
public class LatLongParams implements Serializable {
}
