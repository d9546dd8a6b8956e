/*
 * Empty class whose @BindingBuildInfo annotation marks this module for data binding processing.
 */
package cn.sylato.home;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
