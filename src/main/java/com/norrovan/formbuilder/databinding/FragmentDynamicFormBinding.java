/*
 * Binds the dynamic form layout. bind looks up eight views under the root and hands them to the
 * private constructor, which stores each one and copies three of them into the alias fields. Both
 * inflate overloads only produce the root and then go through bind, so every way to a binding
 * checks all ids first. Because an alias holds the same object as its primary field, a change made
 * through either shows on that one view.
 */
package com.norrovan.formbuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import beyondordinary.events.mobile.possible.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of layout/fragment_dynamic_form.xml (written by hand, as Gradle would generate it).
 * The form screens name some views twice: formContainer is llDynamicFormFormContainer, tvDynamicForm
 * is tvTitle, and btnDynamicFormSave, tvSave and tvDfSaveLabel are the one save button btnSave.
 */
public final class FragmentDynamicFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ConstraintLayout toolbarDynamicForm;
  @NonNull
  public final AppCompatImageView ivBack;
  @NonNull
  public final MaterialTextView tvTitle;
  @NonNull
  public final MaterialTextView tvDynamicForm;
  @NonNull
  public final NestedScrollView nsFormContainer;
  @NonNull
  public final LinearLayout llDynamicFormFormContainer;
  @NonNull
  public final LinearLayout formContainer;
  @NonNull
  public final LinearLayout llDynamicFormStateContainer;
  @NonNull
  public final ProgressBar pLoadingView;
  @NonNull
  public final MaterialButton btnSave;
  @NonNull
  public final MaterialButton btnDynamicFormSave;
  @NonNull
  public final MaterialButton tvSave;
  @NonNull
  public final MaterialButton tvDfSaveLabel;

  /**
   * Takes one argument per looked-up view, and the aliases get no parameter of their own, so a new
   * alias has to be assigned from an existing parameter here.
   */
  private FragmentDynamicFormBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout toolbarDynamicForm,
      @NonNull AppCompatImageView ivBack, @NonNull MaterialTextView tvTitle, @NonNull NestedScrollView nsFormContainer,
      @NonNull LinearLayout llDynamicFormFormContainer, @NonNull LinearLayout llDynamicFormStateContainer,
      @NonNull ProgressBar pLoadingView, @NonNull MaterialButton btnSave) {
    this.rootView = rootView;
    this.toolbarDynamicForm = toolbarDynamicForm;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.tvDynamicForm = tvTitle;
    this.nsFormContainer = nsFormContainer;
    this.llDynamicFormFormContainer = llDynamicFormFormContainer;
    this.formContainer = llDynamicFormFormContainer;
    this.llDynamicFormStateContainer = llDynamicFormStateContainer;
    this.pLoadingView = pLoadingView;
    this.btnSave = btnSave;
    // The three save aliases all point to btnSave, and a view keeps only one click listener, so a
    // listener set through tvSave replaces one set through btnDynamicFormSave.
    this.btnDynamicFormSave = btnSave;
    this.tvSave = btnSave;
    this.tvDfSaveLabel = btnSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDynamicFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDynamicFormBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dynamic_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDynamicFormBinding bind(@NonNull View rootView) {
    // id is set before each lookup and left unchanged on break, so after the labeled block it
    // names the first view not found. For example, it holds R.id.nsFormContainer when only the
    // scroll view is absent.
    int id;
    missingId: {
      id = R.id.toolbarDynamicForm;
      // findChildViewById is generic, so each assignment casts; a view of another class under a
      // known id throws ClassCastException here instead of the missing-view error.
      ConstraintLayout toolbarDynamicForm = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDynamicForm == null) {
        break missingId;
      }
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.nsFormContainer;
      NestedScrollView nsFormContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsFormContainer == null) {
        break missingId;
      }
      id = R.id.llDynamicFormFormContainer;
      LinearLayout llDynamicFormFormContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDynamicFormFormContainer == null) {
        break missingId;
      }
      id = R.id.llDynamicFormStateContainer;
      LinearLayout llDynamicFormStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDynamicFormStateContainer == null) {
        break missingId;
      }
      id = R.id.pLoadingView;
      ProgressBar pLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (pLoadingView == null) {
        break missingId;
      }
      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }
      // The root is cast only once all eight children are found, so a missing child is reported
      // even when the root has the wrong class.
      return new FragmentDynamicFormBinding((ConstraintLayout) rootView, toolbarDynamicForm, ivBack, tvTitle,
          nsFormContainer, llDynamicFormFormContainer, llDynamicFormStateContainer, pLoadingView, btnSave);
    }
    // Reached only by a break. getResourceName turns the numeric id into its resource name for the
    // message, and it throws if the id is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
