/*
 * Shows the form for a new profile, with a name field and an avatar image. The add-photo button
 * hands off to Cropper.cropImage with the view's context. The host reads the name through getName
 * and pushes the chosen image back through setImageUri.
 */
package com.talriria.MyVirtualBoyfriend.ui.profile.view.fragments;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.ui.gallery.Cropper;

public class CreateProfileFragment extends Fragment {

    private ImageButton loadPhoto;
    private ImageView profilePhoto;
    private EditText profileName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_create_profile, container,false);

        profileName = view.findViewById(R.id.profileNameCreate);
        profilePhoto = view.findViewById(R.id.defaultAvatarImage);

        loadPhoto = view.findViewById(R.id.addPhotoButton);
        loadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                Cropper.cropImage(view.getContext());
            }
        });

        return view;
    }

    /**
     * Returns the field itself rather than its text, so the caller reads whatever is typed at that
     * moment. It is null until onCreateView has run.
     */
    public EditText getName() {
        return profileName;
    }

    /**
     * Needs onCreateView to have bound profilePhoto first. The string is parsed as a Uri and shown
     * directly.
     */
    public void setImageUri(String imageUri) {
        profilePhoto.setImageURI(Uri.parse(imageUri));
    }

}
