/*
 * Declares an empty marker annotation with no members or retention policy.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.annotations;

public @interface RestAPI {

}
