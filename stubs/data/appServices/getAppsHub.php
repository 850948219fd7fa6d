{
 "Top": [
  {
   "app_name": "Top Picks",
   "app_package": "com.example.top",
   "banner": "hub/top_banner.png",
   "Apps": [
    {
     "icon": "hub/a1.png",
     "name": "Hub App 1",
     "link": "https://example.org/hub1"
    },
    {
     "icon": "hub/a2.png",
     "name": "Hub App 2",
     "link": "com.example.hub2"
    },
    {
     "icon": "hub/a3.png",
     "name": "Hub App 3",
     "link": "com.example.hub3"
    },
    {
     "icon": "hub/a4.png",
     "name": "Hub App 4",
     "link": "https://example.org/hub4"
    },
    {
     "icon": "hub/a5.png",
     "name": "Hub App 5",
     "link": "com.example.hub5"
    },
    {
     "icon": "hub/a6.png",
     "name": "Hub App 6",
     "link": "com.example.hub6"
    },
    {
     "icon": "hub/a7.png",
     "name": "Hub App 7",
     "link": "https://example.org/hub7"
    },
    {
     "icon": "hub/a8.png",
     "name": "Hub App 8",
     "link": "com.example.hub8"
    },
    {
     "icon": "hub/a9.png",
     "name": "Hub App 9",
     "link": "com.example.hub9"
    },
    {
     "icon": "hub/a10.png",
     "name": "Hub App 10",
     "link": "https://example.org/hub10"
    },
    {
     "icon": "hub/a11.png",
     "name": "Hub App 11",
     "link": "com.example.hub11"
    },
    {
     "icon": "hub/a12.png",
     "name": "Hub App 12",
     "link": "com.example.hub12"
    }
   ]
  }
 ],
 "New": [
  {
   "app_name": "New Arrivals",
   "app_package": "com.example.new",
   "banner": "hub/new_banner.png",
   "Apps": [
    {
     "icon": "hub/a4.png",
     "name": "Hub App 4",
     "link": "https://example.org/hub4"
    },
    {
     "icon": "hub/a5.png",
     "name": "Hub App 5",
     "link": "com.example.hub5"
    },
    {
     "icon": "hub/a6.png",
     "name": "Hub App 6",
     "link": "com.example.hub6"
    },
    {
     "icon": "hub/a7.png",
     "name": "Hub App 7",
     "link": "https://example.org/hub7"
    },
    {
     "icon": "hub/a8.png",
     "name": "Hub App 8",
     "link": "com.example.hub8"
    },
    {
     "icon": "hub/a9.png",
     "name": "Hub App 9",
     "link": "com.example.hub9"
    },
    {
     "icon": "hub/a10.png",
     "name": "Hub App 10",
     "link": "https://example.org/hub10"
    },
    {
     "icon": "hub/a11.png",
     "name": "Hub App 11",
     "link": "com.example.hub11"
    },
    {
     "icon": "hub/a12.png",
     "name": "Hub App 12",
     "link": "com.example.hub12"
    },
    {
     "icon": "hub/a1.png",
     "name": "Hub App 1",
     "link": "https://example.org/hub1"
    },
    {
     "icon": "hub/a2.png",
     "name": "Hub App 2",
     "link": "com.example.hub2"
    }
   ]
  }
 ],
 "Home": [
  {
   "app_name": "Home Favourites",
   "app_package": "com.example.home",
   "banner": "hub/home_banner.png",
   "Apps": [
    {
     "icon": "hub/a7.png",
     "name": "Hub App 7",
     "link": "https://example.org/hub7"
    },
    {
     "icon": "hub/a8.png",
     "name": "Hub App 8",
     "link": "com.example.hub8"
    },
    {
     "icon": "hub/a9.png",
     "name": "Hub App 9",
     "link": "com.example.hub9"
    },
    {
     "icon": "hub/a10.png",
     "name": "Hub App 10",
     "link": "https://example.org/hub10"
    },
    {
     "icon": "hub/a11.png",
     "name": "Hub App 11",
     "link": "com.example.hub11"
    },
    {
     "icon": "hub/a12.png",
     "name": "Hub App 12",
     "link": "com.example.hub12"
    },
    {
     "icon": "hub/a1.png",
     "name": "Hub App 1",
     "link": "https://example.org/hub1"
    },
    {
     "icon": "hub/a2.png",
     "name": "Hub App 2",
     "link": "com.example.hub2"
    }
   ]
  }
 ],
 "catDetail": [
  {
   "cat_name": "Tools",
   "cat_array": [
    {
     "app_name": "Photo Tools",
     "app_package": "com.example.tools",
     "banner": "hub/tools_banner.png",
     "Apps": [
      {
       "icon": "hub/a2.png",
       "name": "Hub App 2",
       "link": "https://example.org/hub2"
      },
      {
       "icon": "hub/a3.png",
       "name": "Hub App 3",
       "link": "com.example.hub3"
      },
      {
       "icon": "hub/a4.png",
       "name": "Hub App 4",
       "link": "com.example.hub4"
      },
      {
       "icon": "hub/a5.png",
       "name": "Hub App 5",
       "link": "https://example.org/hub5"
      },
      {
       "icon": "hub/a6.png",
       "name": "Hub App 6",
       "link": "com.example.hub6"
      },
      {
       "icon": "hub/a7.png",
       "name": "Hub App 7",
       "link": "com.example.hub7"
      },
      {
       "icon": "hub/a8.png",
       "name": "Hub App 8",
       "link": "https://example.org/hub8"
      },
      {
       "icon": "hub/a9.png",
       "name": "Hub App 9",
       "link": "com.example.hub9"
      },
      {
       "icon": "hub/a10.png",
       "name": "Hub App 10",
       "link": "com.example.hub10"
      },
      {
       "icon": "hub/a11.png",
       "name": "Hub App 11",
       "link": "https://example.org/hub11"
      },
      {
       "icon": "hub/a12.png",
       "name": "Hub App 12",
       "link": "com.example.hub12"
      }
     ]
    }
   ]
  },
  {
   "cat_name": "Games",
   "cat_array": [
    {
     "app_name": "Fun Games",
     "app_package": "com.example.games",
     "banner": "hub/games_banner.png",
     "Apps": [
      {
       "icon": "hub/a6.png",
       "name": "Hub App 6",
       "link": "https://example.org/hub6"
      },
      {
       "icon": "hub/a7.png",
       "name": "Hub App 7",
       "link": "com.example.hub7"
      },
      {
       "icon": "hub/a8.png",
       "name": "Hub App 8",
       "link": "com.example.hub8"
      },
      {
       "icon": "hub/a9.png",
       "name": "Hub App 9",
       "link": "https://example.org/hub9"
      },
      {
       "icon": "hub/a10.png",
       "name": "Hub App 10",
       "link": "com.example.hub10"
      },
      {
       "icon": "hub/a11.png",
       "name": "Hub App 11",
       "link": "com.example.hub11"
      }
     ]
    }
   ]
  }
 ]
}
