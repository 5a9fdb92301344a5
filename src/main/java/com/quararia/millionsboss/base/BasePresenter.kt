/*
 * Marker interface that declares no members for implementers to provide.
 */
package com.quararia.millionsboss.base

interface BasePresenter {
}
