/*
 * Field-less class; an instance carries no data beyond its own type.
 */
package com.quararia.millionsboss.ui.event

class OpenShopFinishEvent
