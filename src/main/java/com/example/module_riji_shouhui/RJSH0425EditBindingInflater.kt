/*
 * A singleton function value that inflates the edit screen's view binding, usable wherever a
 * LayoutInflater-to-binding function is expected.
 */
package com.example.module_riji_shouhui

import android.view.LayoutInflater

import com.example.module_riji_shouhui.databinding.ActivityRjsh0425EditBinding

object RJSH0425EditBindingInflater : (LayoutInflater) -> ActivityRjsh0425EditBinding {
    override fun invoke(inflater: LayoutInflater): ActivityRjsh0425EditBinding {
        return ActivityRjsh0425EditBinding.inflate(inflater)
    }

}
