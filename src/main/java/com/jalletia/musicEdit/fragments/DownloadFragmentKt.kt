package com.jalletia.musicEdit.fragments
